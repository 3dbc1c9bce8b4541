package com.iflytek.inputmethod.support.widget.carousel

/**
 * Told which item of the carousel's text list was clicked (its index in the list).
 */
interface OnItemClickListener {
    fun onItemClick(position: Int)
}
