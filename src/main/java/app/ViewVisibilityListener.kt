package app

import android.view.View

/**
 * Told when the input view is attached or detached, changes its own or its window's visibility,
 * or is laid out at a new size.
 */
interface ViewVisibilityListener {
    fun onInputViewShown(view: View?)
    fun onInputViewHidden(view: View?)
    fun onViewVisibilityChanged(view: View?, visibility: Int)
    fun onWindowVisibilityChanged(view: View?, visibility: Int)
    fun onLayoutChanged(view: View?, left: Int, top: Int, right: Int, bottom: Int)
}
