/*
 * Extends the item-click listener with a long-press callback for one recycler item.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

interface ItemSelectCallbacks {
    
    interface ItemSelectListener : ItemClickCallbacks.ItemClickListener {
        fun onItemLongClick(item: IRecyclerItemType)
    }
}
