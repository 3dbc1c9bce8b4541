/*
 * Two contracts. ItemClickListener reports item clicks, edit mode, selection changes, resets and
 * dismissal, while ListPanel exposes a panel view that shows items under an id, with height,
 * title, loading state and show/hide.
 */
package app

import android.os.Bundle
import android.view.View
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

interface ItemClickCallbacks {
    
    interface ItemClickListener {
        fun getCurrentPosition(): Int
        fun onReset()
        fun isInEditMode(): Boolean
        fun onSelectionChanged(show: Boolean)
        fun onItemClick(item: IRecyclerItemType, close: Boolean = true, data: Bundle? = null)
        fun onDismiss()
    }
    
    interface ListPanel {
        fun getPanelView(): View
        fun setPanelHeight(height: Int)
        fun isLoading(): Boolean
        fun setItems(items: List<IRecyclerItemType>, id: String)
        fun show()
        fun hide()
        fun setPanelTitle(id: Int, text: String)
    }
}
