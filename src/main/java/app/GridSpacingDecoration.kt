/*
 * Sets RecyclerView item offsets for a grid: a top gap per item, a bottom gap under the last item,
 * and left and right insets that split side margins and inner gaps across columns. getItemOffsets
 * reads whatever the setters last stored each time it runs.
 */
package app

import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

class GridSpacingDecoration : RecyclerView.ItemDecoration() {
    private var groupEnabled = true
    private var columnCount = 1
    private var headerSpacing = 0
    private var footerSpacing = 0
    private var sideSpacing = 0
    private var groupSpacing = 0
    /**
     * getItemOffsets leaves every offset untouched while this is 0, so it must be set through
     * setSpanCount.
     */
    private var spanCount = 0
    private var spacing = 0

    fun setColumnCount(count: Int) {
        this.columnCount = count
    }

    fun setSpanCount(count: Int) {
        this.spanCount = count
    }

    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    fun setHeaderSpacing(spacing: Int) {
        this.headerSpacing = spacing
    }

    fun setSideSpacing(spacing: Int) {
        this.sideSpacing = spacing
    }

    fun setGroupSpacing(enable: Boolean, spacing: Int) {
        this.groupEnabled = enable
        this.groupSpacing = spacing
    }

    fun setFooterSpacing(spacing: Int) {
        this.footerSpacing = spacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (view == null || parent == null || spanCount == 0 || outRect == null) {
            return
        }
        val itemCount = parent.adapter!!.itemCount
        val childLayoutPosition = parent.getChildLayoutPosition(view)
        // Without a GridLayoutManager every item counts as span size 1 and gets the column-split
        // insets.
        val spanSize = (parent.layoutManager as? GridLayoutManager)?.spanSizeLookup?.getSpanSize(childLayoutPosition) ?: 1
        val column = childLayoutPosition % columnCount
        
        // View types with bit 0x100 set get the group spacing on top
        if ((parent.adapter!!.getItemViewType(childLayoutPosition) and 0x100) != 0) {
            outRect.top = groupSpacing
        } else {
            outRect.top = spacing
        }
        
        if (childLayoutPosition == itemCount - 1) {
            outRect.bottom = spacing
        }
        
        // f is each column's share of the total horizontal space. With 3 columns, sideSpacing 0
        // and spacing 12, f is 8, so columns 0, 1 and 2 get left/right 0/8, 4/4 and 8/0, and each
        // inner gap comes to 12.
        if (spanSize == 1) {
            // Share side and inner spacing evenly across the columns
            val f = (((sideSpacing * 2) + (spacing * (columnCount - 1))).toFloat()) / columnCount
            outRect.left = (column * (spacing - f) + sideSpacing).toInt()
            outRect.right = (f - outRect.left).toInt()
        } else {
            // Items spanning more than one column get plain sideSpacing on both sides.
            outRect.left = sideSpacing
            outRect.right = sideSpacing
        }
    }
}
