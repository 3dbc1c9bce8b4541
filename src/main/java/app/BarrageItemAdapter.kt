/*
 * Recycler adapter for TypedLabelItem entries built by a TextCardVHFactory; when a holder is
 * attached, it makes view type 2 span the full row of a staggered grid.
 */
package app

import android.support.v7.widget.StaggeredGridLayoutManager
import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH

class BarrageItemAdapter(private val barrageItemVHFactory: TextCardVHFactory) :
    BaseCommonAdapter<TypedLabelItem>(barrageItemVHFactory) {

    // Items of view type 2 span the whole row of the staggered grid
    override fun onViewAttachedToWindow(holder: BaseCommonVH<TypedLabelItem>) {
        super.onViewAttachedToWindow(holder)

        // Other view types keep whatever span the layout manager assigns.
        if (holder.itemViewType != 2) {
            return
        }
        val itemView = holder.itemView

        var layoutParams = itemView.layoutParams
        if (layoutParams != null) {
            // Only layout params from a StaggeredGridLayoutManager are changed; under any other
            // layout manager nothing happens.
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                val params = layoutParams as StaggeredGridLayoutManager.LayoutParams
                params.isFullSpan = true
            }
        }
    }
}
