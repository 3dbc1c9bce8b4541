package app;

import android.view.View;

import com.iflytek.inputmethod.support.widget.MaxHeightScrollView;

public final class ScrollHideViewsAltListener implements MaxHeightScrollView.OnScrollListener {
   final View firstView;
   final View secondView;

   public ScrollHideViewsAltListener(View firstView, View secondView) {
      this.firstView = firstView;
      this.secondView = secondView;
   }

   /**
    * Hides both views with GONE on any scroll, the same as ScrollHideViewsListener. Nothing
    * here restores them.
    */
   public void onScroll() {
      this.firstView.setVisibility(View.GONE);
      this.secondView.setVisibility(View.GONE);
   }
}
