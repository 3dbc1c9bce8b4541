package com.iflytek.inputmethod.keyboard.normal.fragments.scale

/**
 * The horizontal margins, in pixels, that the current keyboard scale leaves on each side of the
 * input core.
 */
data class ScaleBean(val imeCoreLeftMargin: Int, val imeCoreRightMargin: Int)
