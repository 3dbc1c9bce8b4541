/*
 * Chains the breath loop: when the magnify animation ends, the shrink animation starts on the
 * owner's image, but only if that image exists.
 */
package app

import android.view.animation.Animation

class BreathMagnifyListener(private val owner: SpaceKeyBreathGuideView) :
        Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        if (null != owner.breathImageView) {
            owner.breathImageView!!.startAnimation(owner.shrinkAnimation)
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
