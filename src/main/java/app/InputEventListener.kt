package app

import android.view.MotionEvent

/**
 * Takes the touches that start above the keyboard, over one of the composing line's popups
 * (numbered areas 2 to 5).
 */
interface InputEventListener {

    fun isTouchInside(area: Int, x: Float, y: Float): Boolean

    fun dispatchTouchEvent(event: MotionEvent, area: Int): Boolean
}
