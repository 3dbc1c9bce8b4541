package com.iflytek.inputmethod.support.widget.carousel

/**
 * Told each time the carousel turns to its next text; the id is that text's index in the list.
 */
interface OnCarouselChangeClickListener {
    fun onCarouselChange(currentId: Int)
}
