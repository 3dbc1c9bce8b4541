/*
 * Dims the touched view to half opacity on press or move and restores full opacity on any other
 * action. Returning false leaves the event unconsumed.
 */
package app

import android.view.MotionEvent
import android.view.View

/**
 * TouchListener to set view alpha
 */
internal class AlphaTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> view.alpha = 0.5f
            else -> view.alpha = 1.0f
        }
        return false
    }

    companion object {
        val instance = AlphaTouchListener()
    }
}
