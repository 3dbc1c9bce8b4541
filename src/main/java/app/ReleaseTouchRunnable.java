/*
 * When run, clears the AbsListViewOnTouchListener's long-press flag before calling onTouchEnd. The
 * end handler therefore sees the flag already reset.
 */
package app;

import com.iflytek.inputmethod.depend.input.expression.AbsListViewOnTouchListener;

public class ReleaseTouchRunnable implements Runnable {
    final AbsListViewOnTouchListener listener;

    public ReleaseTouchRunnable(final AbsListViewOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.mLongPressed = false;
        listener.onTouchEnd();
    }
}
