/*
 * Forwards each change notification from the adapter's observable item list to the optional
 * data-change listener, and does nothing when no listener was given.
 */
package app;

import com.iflytek.inputmethod.common.util.ObservableArrayList;

class AdapterChangeCallback implements ObservableArrayList.Callback {
    final CustomCandidateAdapter adapter;

    final DataChangeListener listener;

    AdapterChangeCallback(CustomCandidateAdapter adapter, DataChangeListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }
}
