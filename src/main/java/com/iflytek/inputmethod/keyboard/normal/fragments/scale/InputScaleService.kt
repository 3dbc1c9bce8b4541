package com.iflytek.inputmethod.keyboard.normal.fragments.scale

import app.ScaleObserver

/**
 * Pair each addObserver with removeObserver to stop receiving scale notifications.
 */
interface InputScaleService {
    fun addObserver(observer: ScaleObserver)

    fun removeObserver(observer: ScaleObserver)

    fun updateLoc()

    /** The margins of the current scale, or null when no scale has set them. */
    val scaleBean: ScaleBean?
}
