/*
 * Item decoration for a GridLayoutManager that spreads a 15dp outer margin and an 8dp gap between
 * columns evenly over the columns. It finds an item's starting column by adding up the spanSize of
 * the SpanItems just before it that share its groupId, then derives left and right offsets from
 * that column and the item's span size. Header items, marked by view type bit 256, get the header
 * gap on top; other items get 8dp, and the last item also gets an 8dp bottom gap.
 */
package app

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class SmartGridSpacingDecoration(context: Context, spanCount: Int) : RecyclerView.ItemDecoration() {

    private var spanCount = 1
    private var sideSpacing = 0
    private var itemSpacing = 0

    private var headerSpacing = 0
    private var footerSpacing = 0
    private var headerVisible = true

    init {
        // Span counts of zero or below are raised to 1, so the division and modulo in
        // getItemOffsets never use zero.
        this.spanCount = spanCount.coerceAtLeast(1)
        sideSpacing = ConvertUtils.convertDipOrPx(context, 15)
        itemSpacing = ConvertUtils.convertDipOrPx(context, 8)
    }

    fun setHeader(visible: Boolean, spacing: Int) {
        headerVisible = visible
        headerSpacing = spacing
    }

    fun setFooterSpacing(spacing: Int) {
        footerSpacing = spacing
    }

    fun getSideSpacing(): Int {
        return sideSpacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (outRect == null || view == null || parent == null) {
            return
        }
        val layoutManager = parent.layoutManager
        // With any other layout manager the offsets are left untouched.
        if (layoutManager is GridLayoutManager) {
            val adapter = parent.adapter ?: return
            val count = adapter.itemCount
            val position = parent.getChildLayoutPosition(view)
            // Starting column of the item within its row; stays 0 for items that are not
            // SpanItems.
            var persistentIndex = 0
            // The adapter must be a BaseCommonAdapter whose data list is indexed by the view's
            // layout position and holds IRecyclerItemType entries.
            val autoSizeAdapter = parent.adapter as BaseCommonAdapter<*>
            val datas = autoSizeAdapter.data
            val current = datas.get(position) as IRecyclerItemType
            if (current is SpanItem) {
                // sum the spans taken by the preceding items of the same group
                for (i in position - 1 downTo 0) {
                    // The walk stops at the first earlier item that is not a SpanItem or belongs
                    // to another group. Example: group items with spanSize 1, 1, 2 give the third
                    // item persistentIndex 2.
                    val previous = datas.get(i) as? SpanItem ?: break
                    if (previous.groupId != current.groupId) {
                        break
                    }
                    persistentIndex += previous.spanSize
                }
            }
            val spanSizeLookup = if (layoutManager != null) layoutManager.getSpanSizeLookup() else null
            val size = spanSizeLookup?.getSpanSize(position) ?: 1
            if (adapter.getItemViewType(position) and (1 shl 8) != 0) {
                outRect.top = headerSpacing
            } else {
                outRect.top = itemSpacing
            }

            if (position == count - 1) {
                outRect.bottom = itemSpacing
            }

            // split the side and item spacing evenly over the columns
            val margin = (sideSpacing * 2 + itemSpacing * (spanCount - 1)) / spanCount
            // Column 0 gets left 15, column 1 gets 15 - 7 = 8 and column 2 gets 15 - 14 = 1; the
            // modulo wraps indexes past the row end back to column 0.
            outRect.left = persistentIndex % spanCount * (itemSpacing - margin) + sideSpacing
            // Uses the last column the item covers. In the 3-column example, right is 0, 7 and 14
            // for columns 0 to 2, so neighbours meet with 0 + 8 and 7 + 1, both the 8 itemSpacing.
            outRect.right = margin - ((persistentIndex + size - 1) % spanCount * (itemSpacing - margin) + sideSpacing)
        }
    }
}
