/*
 * Adds SelectableHolder handling to BaseCommonAdapter. Before the base bind it passes a positive
 * highlightPosition to setItemSize, and on recycling it stops the holder's GIF after the base
 * cleanup.
 */
package app

import com.iflytek.inputmethod.common.view.recycler.BaseCommonAdapter
import com.iflytek.inputmethod.common.view.recycler.BaseCommonVH
import com.iflytek.inputmethod.common.view.recycler.BaseVHFactory
import com.iflytek.inputmethod.common.view.recycler.IRecyclerItemType

class HighlightCommonAdapter<T : IRecyclerItemType>(vhFactory: BaseVHFactory) 
    : BaseCommonAdapter<T>(vhFactory) {
    
    private var selectedPosition = -1
    private var highlightPosition = 0

    fun setHighlightPosition(position: Int) {
        this.highlightPosition = position
    }

    override fun onViewRecycled(holder: BaseCommonVH<T>) {
        recycleHolder(holder)
    }

    /**
     * onViewRecycled routes through this, so base recycling always runs before stopGif.
     */
    fun recycleHolder(holder: BaseCommonVH<T>) {
        super.onViewRecycled(holder)
        if (holder is SelectableHolder) {
            holder.stopGif()
        }
    }

    override fun onBindViewHolder(holder: BaseCommonVH<T>, position: Int) {
        // A value of 0 or below skips setItemSize and leaves the holder as the base bind sets it.
        if (highlightPosition > 0 && holder is SelectableHolder) {
            holder.setItemSize(highlightPosition)
        }
        super.onBindViewHolder(holder, position)
    }
}
