package app

import android.view.View

/**
 * Told when a view was measured to a new size.
 */
interface ViewChangeListener {
    fun onViewChanged(view: View, width: Int, height: Int)
}
