/*
 * Sets the mItemClickInvalid flag on the given RecyclerViewOnTouchListener when run. Nothing here
 * clears the flag again.
 */
package app;

import com.iflytek.inputmethod.depend.input.expression.RecyclerViewOnTouchListener;

public class RecyclerClickInvalidateRunnable implements Runnable {
    final RecyclerViewOnTouchListener listener;

    public RecyclerClickInvalidateRunnable(final RecyclerViewOnTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.mItemClickInvalid = true;
    }
}
