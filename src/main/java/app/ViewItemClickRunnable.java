/*
 * When run, reports a click to the listener's onItemClick for the single view held in mView. No
 * position is involved.
 */
package app;

import com.iflytek.inputmethod.depend.input.expression.ViewOnTouchListener;

public class ViewItemClickRunnable extends ViewOnTouchListener.ItemRunnable {
    final ViewOnTouchListener listener;

    public ViewItemClickRunnable(final ViewOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onItemClick(listener.mView);
    }
}
