package app;

import android.view.View;

import com.iflytek.inputmethod.api.search.interfaces.OnShowCallback;

/**
 * Posted on an added view's queue: once the view is laid out, tells its show callback the
 * view's size and its place on the screen.
 */
class ViewPostRunnable implements Runnable {

    final BxKbViewShowManager manager;
    final View view;

    ViewPostRunnable(BxKbViewShowManager manager, View view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void run() {
        ViewShowEntry entry = manager.viewEntries.get(view);
        if (entry == null) {
            return;
        }
        OnShowCallback callback = entry.callback;
        if (callback != null) {
            int[] location = manager.getScreenLocation(view);
            callback.onShow(view.getWidth(), view.getHeight(), location[0], location[1]);
        }
    }
}
