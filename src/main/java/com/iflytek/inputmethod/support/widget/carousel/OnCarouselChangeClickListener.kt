package com.iflytek.inputmethod.support.widget.carousel

/**
 * Told each time the carousel turns to its next text; the id counts the turns since the list was
 * set.
 */
interface OnCarouselChangeClickListener {
    fun onCarouselChange(currentId: Int)
}
