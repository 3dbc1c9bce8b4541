/*
 * When run, clears the listener's mLongPressed flag before calling onTouchEnd. The end handler
 * therefore sees the flag already reset.
 */
package app;

import com.iflytek.inputmethod.depend.input.expression.ViewOnTouchListener;

public class ViewReleaseRunnable implements Runnable {
    final ViewOnTouchListener listener;

    public ViewReleaseRunnable(final ViewOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.mLongPressed = false;
        listener.onTouchEnd();
    }
}
