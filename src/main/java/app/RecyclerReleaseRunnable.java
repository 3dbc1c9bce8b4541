/*
 * When run, clears the RecyclerViewOnTouchListener's long-press flag before calling onTouchEnd.
 * The end handler therefore sees the flag already reset.
 */
package app;

import com.iflytek.inputmethod.depend.input.expression.RecyclerViewOnTouchListener;

public class RecyclerReleaseRunnable implements Runnable {
    final RecyclerViewOnTouchListener listener;

    public RecyclerReleaseRunnable(final RecyclerViewOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.mLongPressed = false;
        listener.onTouchEnd();
    }
}
