/*
 * Tells the panel when its status view is attached, so the grid layout is recomputed; detaching
 * does nothing.
 */
package app

import android.view.View

/**
 * @title 斗图View的OnAttachStateChangeListener
 */
class DoutuAttachListener(private val panel: DoutuPanel) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        panel.onAttached()
    }

    override fun onViewDetachedFromWindow(v: View) {

    }
}
