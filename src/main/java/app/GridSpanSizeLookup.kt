package app

import android.support.v7.widget.GridLayoutManager

class GridSpanSizeLookup(private val panel: GridPanel) : GridLayoutManager.SpanSizeLookup() {

    /**
     * Out-of-range positions, and items that are not SpanItem, take all 4 columns, which is a
     * full row.
     */
    override fun getSpanSize(position: Int): Int {
        if (position < 0 || position >= panel.adapter.getData().size) {
            return 4 // Default span size
        }

        val item = panel.adapter.getData()[position]
        return if (item is SpanItem) {
            item.spanSize
        } else {
            4 // Default span size
        }
    }
}
