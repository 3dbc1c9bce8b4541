/*
 * Relays observable-list change notifications to the adapter's item-move callback, and does
 * nothing when that callback is null.
 */
package app

import com.iflytek.inputmethod.common.util.ObservableArrayList

internal class AdapterChangeListener(val adapter: DragMenuPanelAdapter) : ObservableArrayList.Callback {

    override fun onChanged() {
        adapter.itemMoveCallback?.onDataChanged()
    }

}
