/*
 * ViewPager that watches touches until it sees a vertical drag, then reports it once to the
 * listener. Every event, before and after detection, still goes through the normal ViewPager
 * dispatch. The start point from ACTION_DOWN and the horizontal flag are shared between the down
 * and move events of one gesture.
 */
package com.iflytek.inputmethod.smartassistant.display.view.base

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * 用于在ViewPager之上只能判断手势动作。
 */
class MotionDetectViewPager : ViewPager {
    // 0：尚未判定手势；1：已判定为纵向展开
    var motionDetection = 0
    private var expandIntentListener: ExpandIntentListener? = null

    private var downX = 0f
    private var downY = 0f
    private var hasMovedHorizontally = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    fun setExpandIntentListener(listener: ExpandIntentListener) {
        expandIntentListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Once motionDetection is 1, detection stops, and this class never sets it back to 0.
        if (motionDetection == 0) {
            if (ev == null) {
                return super.onTouchEvent(ev)
            }

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    hasMovedHorizontally = false
                }

                MotionEvent.ACTION_MOVE -> {
                    val x = ev.x
                    val y = ev.y
                    val dx = Math.abs(x - downX)
                    val dy = Math.abs(y - downY)

                    // Example: dx 20 and dy 10 give a ratio of 2, so the gesture counts as
                    // horizontal and the vertical check below is skipped until the next
                    // ACTION_DOWN. A dy of 0 gives an infinite ratio, which also counts as
                    // horizontal.
                    if (!hasMovedHorizontally) {
                        // 判断是否开始横向滑动
                        val ratio = dx / dy
                        if (dx >= 15 && ratio >= 1.0f) {
                            hasMovedHorizontally = true
                        }
                    }

                    // Example: dx 5 and dy 30 pass, because dy is at least 15 and larger than dx.
                    // motionDetection becomes 1, so onExpand fires only once.
                    if (!hasMovedHorizontally) {
                        // 判断是否开始纵向滑动
                        if (dy >= 15 && dx / dy < 1.0f) {
                            motionDetection = 1
                            expandIntentListener?.onExpand()
                        }
                    }
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    fun interface ExpandIntentListener {
        fun onExpand()
    }
}
