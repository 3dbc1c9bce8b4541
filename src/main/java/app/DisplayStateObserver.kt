/*
 * Applies each observed EdgeViewData to the left and right edge slots of the holder's layout. Each
 * slot gets its own visibility flags, while both share the filter colour and the enabled state.
 */
package app

import androidx.lifecycle.Observer

internal class DisplayStateObserver<T>(
    private val holder: InputFragmentViewHolder,
) : Observer<T> {
    
    override fun onChanged(t: T) {
        // A value that is not EdgeViewData throws ClassCastException here.
        val state = t as EdgeViewData
        applyState(state)
    }
    
    fun applyState(state: EdgeViewData) {
        // 更新所有相关的显示状态
        // 左侧边缘视图的更新
        holder.displayContainer.layoutContainer.leftSlot.apply {
            updateVisibility(state.separateKeyShow, state.combineKeyShow)
            setFilterColor(state.filterColor)
            setKeysEnabled(state.enable)
        }
        
        // 右侧边缘视图的更新
        holder.displayContainer.layoutContainer.rightSlot.apply {
            // The right slot takes three visibility flags, against two for the left.
            updateVisibility(state.separateDragKeyShow, state.exchangeKeyShow, state.floatKeyShow)
            setFilterColor(state.filterColor)
            setKeysEnabled(state.enable)
        }
    }
}
