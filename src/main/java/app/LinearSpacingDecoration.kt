/*
 * Item decoration for a list that pads each item by 15dp on both sides, puts a gap above each item
 * and adds a bottom gap under the last one. Items whose view type has bit 8 (value 256) set get
 * the header gap given to setHeader instead of the 8dp item gap.
 */
package app

import android.content.Context
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.iflytek.common.util.data.ConvertUtils

class LinearSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private var sideSpacing = 0
    private var itemSpacing = 0
    private var headerVisible = true
    private var footerSpacing = 0
    private var headerSpacing = 0

    init {
        sideSpacing = ConvertUtils.convertDipOrPx(context, 15)
        itemSpacing = ConvertUtils.convertDipOrPx(context, 8)
    }

    /**
     * Only headerSpacing is read by getItemOffsets; the visibility flag is stored.
     */
    fun setHeader(visible: Boolean, spacing: Int) {
        headerVisible = visible
        headerSpacing = spacing
    }

    fun setFooterSpacing(spacing: Int) {
        footerSpacing = spacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (outRect == null || parent == null) {
            return
        }
        val adapter = parent.adapter ?: return
        val count = adapter.itemCount
        val position = parent.getChildAdapterPosition(view)
        outRect.left = sideSpacing
        outRect.right = sideSpacing
        // Example: view type 257 has the 256 bit set, so it takes headerSpacing, while type 1 does
        // not and takes the 8dp itemSpacing.
        if (adapter.getItemViewType(position) and (1 shl 8) != 0) {
            outRect.top = headerSpacing
        } else {
            outRect.top = itemSpacing
        }

        // Only the last adapter position gets a bottom gap, so the list ends with the same 8dp
        // used between items.
        if (position == count - 1) {
            outRect.bottom = itemSpacing
        }
    }
}
