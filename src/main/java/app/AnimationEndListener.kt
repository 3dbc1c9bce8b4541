/*
 * Adapts a Kotlin lambda into an Animator listener: only the end event runs the callback, with the
 * finished animator as receiver, while start, cancel and repeat do nothing.
 */
package app

import android.animation.Animator

class AnimationEndListener(private val callback: Animator.() -> Unit) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        animation.callback()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
