/*
 * Sets the mItemClickInvalid flag on the given ViewOnTouchListener when run. Nothing here clears
 * the flag again.
 */
package app;

import com.iflytek.inputmethod.depend.input.expression.ViewOnTouchListener;

public class ViewClickInvalidateRunnable implements Runnable {
    final ViewOnTouchListener listener;

    public ViewClickInvalidateRunnable(final ViewOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.mItemClickInvalid = true;
    }
}
