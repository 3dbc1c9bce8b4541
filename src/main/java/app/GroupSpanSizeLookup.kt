package app

import android.support.v7.widget.GridLayoutManager

class GroupSpanSizeLookup internal constructor(val manager: GridLayoutManager, val adapter: MenuPanelAdapter) : GridLayoutManager.SpanSizeLookup() {
    // Header rows take the whole row, other items a single cell.
    override fun getSpanSize(position: Int): Int {
        // Reads spanCount on each call, so headers follow column changes.
        return if (adapter.isHeaderPosition(position)) manager.spanCount else 1
    }
}
