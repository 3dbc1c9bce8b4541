package app

import android.view.ViewGroup

/**
 * Follows the input view that a popup of the composing line hangs on: attaching to it, and its
 * position and alpha changing.
 */
interface InputViewListener {

    fun attachInputView(inputView: ViewGroup?)

    fun updateLocation()

    /** Reads the alpha anew from the input data. */
    fun updateAlpha()
}
