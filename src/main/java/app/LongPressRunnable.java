/*
 * When run, marks the listener as long pressed and stops parent views from intercepting the rest
 * of the gesture. It then reports a long press on the item at the inherited position.
 */
package app;

import android.view.View;

import com.iflytek.inputmethod.depend.input.expression.AbsListViewOnTouchListener;

public class LongPressRunnable extends AbsListViewOnTouchListener.ItemRunnable {
    final AbsListViewOnTouchListener listener;

    public LongPressRunnable(final AbsListViewOnTouchListener listener) {
        super(null);
        this.listener = listener;
    }

    @Override
    public void run() {
        // The flag is set before onItemLongPress is called, so the listener already sees the
        // long-press state inside that call.
        listener.mLongPressed = true;
        listener.mAbsListView.requestDisallowInterceptTouchEvent(true);
        View view = this.listener.getTouchView(position);
        listener.onItemLongPress(listener.mAbsListView, view, position);
    }
}
