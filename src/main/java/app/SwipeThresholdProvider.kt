/*
 * Returns a drag threshold of four times the system touch slop for the container's context, read
 * fresh on each call.
 */
package app

import android.view.ViewConfiguration

import com.iflytek.inputmethod.smartassistant.display.view.postcomment.imageviewer.VerticalSwipeContainer

class SwipeThresholdProvider(private val view: VerticalSwipeContainer) : () -> Float {

    override fun invoke(): Float {
        return ViewConfiguration.get(view.context).scaledTouchSlop * 4f
    }
}
