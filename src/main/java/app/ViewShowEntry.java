package app;

import android.view.View;

import com.iflytek.inputmethod.api.search.interfaces.OnShowCallback;

/**
 * A view that BxKbViewShowManager shows: its type, the view, its height, its display flags (the
 * lowest byte is the priority) and the callback told when it is shown and dismissed.
 */
class ViewShowEntry {

    final int type;
    final View view;
    final int height;
    OnShowCallback callback;
    int flags;

    ViewShowEntry(int type, View view, int height, OnShowCallback callback) {
        this.type = type;
        this.view = view;
        this.height = height;
        this.callback = callback;
    }
}
