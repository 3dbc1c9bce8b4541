/*
 * When run, reports a click on the item at the inherited position. It passes the listener's
 * RecyclerView and the view that getTouchView returns for that position to onItemClick.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.input.expression.RecyclerViewOnTouchListener;

public class RecyclerItemClickRunnable extends RecyclerViewOnTouchListener.ItemRunnable {
    final RecyclerViewOnTouchListener listener;

    public RecyclerItemClickRunnable(final RecyclerViewOnTouchListener listener) {
        super(null);
        this.listener = listener;
    }

    @Override
    public void run() {
        View view = this.listener.getTouchView(position);
        listener.onItemClick(listener.mRecyclerView, view, position);
    }
}
