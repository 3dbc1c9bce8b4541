/*
 * Animator listener that sets the container's listRightImage rotation back to 0 degrees when an
 * animation ends. Start, cancel and repeat events are ignored.
 */
package app

import android.animation.Animator

/**
 * Animator listener that resets list icon rotation.
 */
class RotateResetAnimatorListener(
    private val owner: BarrageAssistantContainer,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator?) {}

    /**
     * Android also calls onAnimationEnd after a cancel, so a cancelled animation resets the
     * rotation as well.
     */
    override fun onAnimationEnd(animation: Animator?) {
        owner.listRightImage.rotation = 0f
    }

    override fun onAnimationCancel(animation: Animator?) {}

    override fun onAnimationRepeat(animation: Animator?) {}
}
