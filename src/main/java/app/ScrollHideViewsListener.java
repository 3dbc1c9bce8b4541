package app;

import android.view.View;

import com.iflytek.inputmethod.support.widget.MaxHeightScrollView;

public final class ScrollHideViewsListener implements MaxHeightScrollView.OnScrollListener {
   final View firstView;
   final View secondView;

   public ScrollHideViewsListener(View firstView, View secondView) {
      this.firstView = firstView;
      this.secondView = secondView;
   }

   /**
    * Any scroll hides both views with GONE, so they stop taking layout space. Nothing here
    * shows them again.
    */
   public void onScroll() {
      this.firstView.setVisibility(View.GONE);
      this.secondView.setVisibility(View.GONE);
   }
}
