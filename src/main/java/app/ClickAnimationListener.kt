/*
 * Dismisses the owning emoticon guide view's guide as soon as its Lottie animation ends.
 */
package app

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class ClickAnimationListener(private val owner: EmoticonGuide.EmoticonGuideView) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        owner.dismissGuide()
    }
}
