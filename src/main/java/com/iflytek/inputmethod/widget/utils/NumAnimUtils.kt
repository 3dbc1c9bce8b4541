/*
 * Counts a TextView's text up from 0 to num with a linear ValueAnimator, writing the current value
 * and an optional suffix on each frame.
 */
package com.iflytek.inputmethod.widget.utils

import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

object NumAnimUtils {

    @JvmOverloads
    fun startAnim(
            view: TextView,
            num: Int,
            extra: String? = null,
            startDelay: Long = 0,
            duration: Long = 1500
    ) {
        ValueAnimator.ofInt(0, num).apply {
            this.startDelay = startDelay
            this.duration = duration
            interpolator = LinearInterpolator()
            // A null or empty extra shows the bare number; for example, num 80 with extra "%" ends
            // at "80%".
            val hideExtra = TextUtils.isEmpty(extra)
            addUpdateListener {
                if (hideExtra) {
                    view.text = "${it.animatedValue}"
                } else {
                    view.text = "${it.animatedValue}$extra"
                }
            }
            start()
            // 视图移除时停止动画
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                // Cancelling on detach stops updates to a view that has left the window; the text
                // keeps the last value written.
                override fun onViewDetachedFromWindow(v: View) {
                    cancel()
                }
            })
        }
    }
}
