/*
 * Closes each breath cycle. When shrink ends, the owner's count of finished cycles goes up, and
 * magnify restarts only while that count is below the owner's repeat limit.
 */
package app

import android.view.animation.Animation

import com.iflytek.common.util.log.Logging

class BreathShrinkListener(private val owner: SpaceKeyBreathGuideView) :
        Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        owner.repeatIndex++
        if (Logging.isDebugLogging()) {
            Logging.d(
                GuideViewBase.TAG, "已经执行动画:" + owner.repeatIndex +
                        "次，总共" + owner.getRepeatCount() + "次"
            )
        }
        // With a limit of 3, cycles end at counts 1, 2 and 3, and the third one stops the loop.
        if (owner.repeatIndex < owner.getRepeatCount()) {
            if (null != owner.breathImageView) {
                owner.breathImageView!!.startAnimation(owner.magnifyAnimation)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {

    }
}
