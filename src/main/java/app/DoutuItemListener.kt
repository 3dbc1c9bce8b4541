/*
 * Handles taps and long presses on search-result pictures by handing them to the panel's
 * ExpressionManager. Items that are not ExpressionPictureItem are ignored.
 */
package app

import android.os.Bundle

class DoutuItemListener internal constructor(private val owner: DoutuSearchPanel) : ExpressionItemListener2 {
    override fun onItemClick(item: ExpressionItem, adapter: BackHandler?) {
        val exprItem = item as? ExpressionPictureItem ?: return

        val bundle = Bundle()
        // A null search text or source is stored as an empty string.
        bundle.putString("search_text", owner.searchText ?: "")
        bundle.putString("search_from", owner.searchFrom ?: "")

        // The position is 1-based. An item at index 2 gives 3, and a missing item or source gives
        // -1 + 1 = 0.
        val position = (owner.searchPanel?.getSource()?.getItemList()?.indexOf(exprItem) ?: -1) + 1
        bundle.putInt("position", position)

        owner.searchAdapter.collectImage(exprItem, bundle, null)
    }

    override fun onItemLongPress(item: ExpressionItem, recycler: BackHandler?) {
        val picItem = item as? ExpressionPictureItem ?: return
        owner.searchAdapter.showDoutuPreview(picItem)
    }

    override fun onTouchEnd(item: ExpressionItem, recycler: BackHandler?) {
        // Not implemented for doutu
    }
}
