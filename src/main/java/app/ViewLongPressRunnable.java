/*
 * When run, sets the listener's mLongPressed flag and then reports a long press on its mView. The
 * flag is therefore already set inside onItemLongPress.
 */
package app;

import com.iflytek.inputmethod.depend.input.expression.ViewOnTouchListener;

public class ViewLongPressRunnable extends ViewOnTouchListener.ItemRunnable {
    final ViewOnTouchListener listener;

    public ViewLongPressRunnable(final ViewOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.mLongPressed = true;
        listener.onItemLongPress(listener.mView);
    }
}
