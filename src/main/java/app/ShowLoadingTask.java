/*
 * Runnable that shows the loading view: it clears the pending-show flag and, unless the view was
 * dismissed in the meantime, records the current time as the start time and makes the view
 * visible.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.support.widget.loading.FiveLineLoadingView;

public class ShowLoadingTask implements Runnable {
    final FiveLineLoadingView view;

    public ShowLoadingTask(FiveLineLoadingView view) {
        this.view = view;
    }

    @Override
    public void run() {
        FiveLineLoadingView.setShowPosted(view, false);
        if (!FiveLineLoadingView.isDismissed(view)) {
            FiveLineLoadingView.setStartTime(view, System.currentTimeMillis());
            view.setVisibility(View.VISIBLE);
        }
    }
}
