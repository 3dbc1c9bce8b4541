/*
 * Takes a one-finger downward drag away from its children, moves its first child with the finger
 * and reports the start, each step and the end to the listener. onInterceptTouchEvent watches each
 * gesture until the drag qualifies, and from then on onTouchEvent handles the events. The down,
 * last and dragging fields carry the gesture's state between the two methods.
 */
package com.iflytek.inputmethod.smartassistant.display.view.postcomment.imageviewer

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import app.SwipeThresholdProvider

/**
 * Hands a vertical drag of its content to the listener, which moves and dismisses the viewer.
 * A drag starts once the finger has moved further down than the threshold and more vertically
 * than sideways; the content follows the finger until it is released.
 */
class VerticalSwipeContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnSwipeListener {
        fun onDragStart()

        fun onDragMove(dx: Float, dy: Float)

        fun onDragEnd()
    }

    /**
     * Computed by SwipeThresholdProvider the first time a move event reads it.
     */
    private val threshold: Float by lazy(SwipeThresholdProvider(this))
    private var listener: OnSwipeListener? = null
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    fun setListener(listener: OnSwipeListener) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                lastY = ev.y
                // A new gesture always starts undecided, whatever the previous one did.
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                // Example: with a threshold of 40, a finger going down at (100, 100) and moving to
                // (110, 160) gives dy 60, which is above 40 and above the sideways 10, so the drag
                // starts. A gesture with two or more fingers never starts a drag.
                if (ev.pointerCount == 1 && dy > threshold && dy > Math.abs(ev.x - downX)) {
                    dragging = true
                    // The first onDragMove step is measured from this point, not from the down
                    // point, so the content does not jump by the threshold.
                    lastX = ev.x
                    lastY = ev.y
                    listener?.onDragStart()
                }
            }
        }
        // Returning true takes the gesture from the children: they get ACTION_CANCEL and later
        // events come to onTouchEvent.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) {
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // These are deltas from the previous event, so translationY adds them up as the
                // finger moves.
                val dx = event.x - lastX
                val dy = event.y - lastY
                lastX = event.x
                lastY = event.y
                getChildAt(0)?.let { it.translationY = it.translationY + dy }
                listener?.onDragMove(dx, dy)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // The content snaps back to its place; any dismissing is left to onDragEnd.
                getChildAt(0)?.translationY = 0f
                listener?.onDragEnd()
            }
        }
        return true
    }
}
