package com.iflytek.inputmethod.support.widget.observiItemvisible.interfaces

/**
 * Told each scroll state change (RecyclerView.SCROLL_STATE_*) of an ObserveItemVisibleRecycleView.
 */
interface OnScrollStatusChangeListener {
    fun onScrollStateChanged(state: Int)
}
