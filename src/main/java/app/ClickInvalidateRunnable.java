/*
 * Sets the mItemClickInvalid flag on the given AbsListViewOnTouchListener when run. Nothing here
 * clears the flag again.
 */
package app;

import com.iflytek.inputmethod.depend.input.expression.AbsListViewOnTouchListener;

public class ClickInvalidateRunnable implements Runnable {
    final AbsListViewOnTouchListener listener;

    public ClickInvalidateRunnable(final AbsListViewOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.mItemClickInvalid = true;
    }
}
