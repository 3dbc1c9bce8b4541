/*
 * Turns a down followed by an up within 300 ms into a click on the container's clickListener,
 * timing from the container's lastTouchTime.
 */
package app

import android.view.MotionEvent
import android.view.View
import com.iflytek.inputmethod.smartassistant.display.view.postcomment.TemplateImageContainer

class TemplateTouchListener(private val container: TemplateImageContainer) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (event.action) {
            0 -> { // ACTION_DOWN
                container.lastTouchTime = System.currentTimeMillis()
            }
            1 -> { // ACTION_UP
                if (System.currentTimeMillis() - container.lastTouchTime <= 300) {
                    container.clickListener?.onClick(view)
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
