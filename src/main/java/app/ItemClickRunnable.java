/*
 * When run, reports a click on the item at the inherited position. It passes the listener's list
 * view and the view that getTouchView returns for that position to onItemClick.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.input.expression.AbsListViewOnTouchListener;

public class ItemClickRunnable extends AbsListViewOnTouchListener.ItemRunnable {
    final AbsListViewOnTouchListener listener;

    public ItemClickRunnable(final AbsListViewOnTouchListener listener) {
        super(null);
        this.listener = listener;
    }

    @Override
    public void run() {
        View view = this.listener.getTouchView(position);
        listener.onItemClick(listener.mAbsListView, view, position);
    }
}
