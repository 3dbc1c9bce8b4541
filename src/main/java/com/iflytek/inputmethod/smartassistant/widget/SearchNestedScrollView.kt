/*
 * Sorts each touch gesture into a vertical scroll, a horizontal drag or a tap, while every event
 * still goes on to NestedScrollView unchanged. Down resets the flags, each move compares the
 * pointer with the down point, and up or cancel report the end of a vertical scroll, or on up an
 * unmoved touch as a click.
 */
package com.iflytek.inputmethod.smartassistant.widget

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent
import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class SearchNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var downX = 0f
    private var downY = 0f
    private var verticalScrollStarted = false
    private var horizontalScrollStarted = false
    private var touchMoved = false
    private var scrollStateListener: ((Boolean) -> Unit)? = null
    private var clickListener: (() -> Unit)? = null

    /**
     * scrollStateListener 无水平滚动且有垂直滚动时回调true, 此后抬起或取消时回调false
     */
    fun setOnScrollStateListener(listener: ((Boolean) -> Unit)) {
        scrollStateListener = listener
    }

    fun setClickListener(listener: (() -> Unit)) {
        clickListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                touchMoved = false
                horizontalScrollStarted = false
                verticalScrollStarted = false
            }

            MotionEvent.ACTION_MOVE -> {
                val currentX = ev.x
                val currentY = ev.y
                if (!touchMoved) {
                    // Any change from the down coordinates, however small, counts as movement, so
                    // a click needs the pointer to stay exactly still.
                    if (downX != ev.x || downY != ev.y) {
                        touchMoved = true
                    }
                }
                val deltaX = abs(currentX - downX)
                val deltaY = abs(currentY - downY)
                // Needs at least 15 px and deltaX not below deltaY, e.g. 20 and 10; with deltaY 0
                // the ratio is infinite, so any 15 px sideways move qualifies, and the flag holds
                // until the next down.
                if (!horizontalScrollStarted && deltaX >= 15 && deltaX / deltaY >= 1) {
                    horizontalScrollStarted = true
                }
                // Not gated by the horizontal flag: deltaX 5 and deltaY 30 give a ratio near 0.17
                // and set it even after a horizontal start.
                if (deltaY >= 15 && (deltaX / deltaY) < 1) {
                    verticalScrollStarted = true
                }
                // Fires true on every qualifying move event, not once per gesture.
                if (!horizontalScrollStarted && verticalScrollStarted) {
                    scrollStateListener?.invoke(true)
                }
            }

            MotionEvent.ACTION_UP -> {
                // A vertical scroll suppresses the click; a drag that moved without going vertical
                // reports nothing.
                if (verticalScrollStarted) {
                    scrollStateListener?.invoke(false)
                } else if (!touchMoved) {
                    clickListener?.invoke()
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                if (verticalScrollStarted) {
                    scrollStateListener?.invoke(false)
                }
            }
        }
        // The result always comes from the superclass, so this tracking never consumes events.
        return super.dispatchTouchEvent(ev)
    }
}
