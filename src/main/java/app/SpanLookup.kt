/*
 * Sets grid span sizes from the presenter's adapter. Items of type 0 or 20 take one cell and every
 * other item type fills the whole row. Positions with no adapter or no item also take one cell.
 */
package app

import android.support.v7.widget.GridLayoutManager

class SpanLookup(private val owner: DoutuPresenter): GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = owner.getAdapter()
        if (adapter == null) {
            return 1
        }
        val item = adapter.getItem(position)
        if (item != null) {
            // types 0 and 20 take a single cell, all others the whole row
            return if (item.getItemType() != 0 && item.getItemType() != 20) owner.getSpanCount() else 1
        } else {
            return 1
        }
    }

}
