/*
 * Runnable that hides the loading view: it clears the pending-hide flag, resets the start time to
 * -1 and sets the view to GONE.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.support.widget.loading.FiveLineLoadingView;

public class HideLoadingTask implements Runnable {
    final FiveLineLoadingView view;

    public HideLoadingTask(FiveLineLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        FiveLineLoadingView.setHidePosted(view, false);
        FiveLineLoadingView.setStartTime(view, -1L);
        view.setVisibility(View.GONE);
    }
}
