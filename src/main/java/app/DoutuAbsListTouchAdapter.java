/*
 * Adapts the item events of AbsListViewOnTouchListener to a DoutuTouchListener. Each adapter
 * position is turned into the item at that position before the event is handed on. Touch end
 * passes through with no arguments.
 */
package app;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.iflytek.inputmethod.depend.input.emoticon.DoutuTouchListener;
import com.iflytek.inputmethod.depend.input.expression.AbsListViewOnTouchListener;

public class DoutuAbsListTouchAdapter extends AbsListViewOnTouchListener {
    final DoutuTouchListener listener;

    public DoutuAbsListTouchAdapter(final DoutuTouchListener listener, final AbsListView absListView) {
        super(absListView);
        this.listener = listener;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int n) {
        // The item is looked up once and shared by both click calls below. They run in a fixed
        // order: the overload taking the position first, then the overload taking the view.
        final Object itemAtPosition = adapterView.getItemAtPosition(n);
        this.listener.onItemClick(itemAtPosition, n);
        this.listener.onItemClick(itemAtPosition, view);
    }

    @Override
    public void onItemLongPress(final AdapterView<?> adapterView, final View view, final int n) {
        // Long press and hover pass item, view and position together in a single call.
        this.listener.onItemLongClick(adapterView.getItemAtPosition(n), view, n);
    }

    @Override
    public void onTouchEnd() {
        this.listener.onTouchEnd();
    }

    @Override
    public void onItemHover(final AdapterView<?> adapterView, final View view, final int n) {
        this.listener.onItemHover(adapterView.getItemAtPosition(n), view, n);
    }
}
