/*
 * When run, reports a hover to the listener's onItemHover for the single view held in mView. No
 * position is involved.
 */
package app;

import com.iflytek.inputmethod.depend.input.expression.ViewOnTouchListener;

public class ViewHoverRunnable extends ViewOnTouchListener.ItemRunnable {
    final ViewOnTouchListener listener;

    public ViewHoverRunnable(final ViewOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onItemHover(listener.mView);
    }
}
