package com.iflytek.inputmethod.support.widget.observiItemvisible.interfaces

/**
 * Told the adapter positions of the items an ObserveItemVisibleRecycleView currently shows.
 */
interface VisibleItemsListener {
    fun onItemsVisible(items: List<Int>)
}
