package app

import android.animation.Animator

/**
 * Animator calls onAnimationEnd after onAnimationCancel as well. The isFinished flag set on cancel
 * keeps a cancelled run from also reporting an end.
 */
internal class AnimatorCallbackBridge(
    private val animationHolder: AnimationController.AnimationHolder
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // This is reset on every start, so a holder that was cancelled before reports its end
        // again on the next run.
        animationHolder.isFinished = false
        animationHolder.listener?.onAnimationStart(animationHolder.soundId, animationHolder.streamId, animationHolder)
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!animationHolder.isFinished) {
            animationHolder.listener?.onAnimationEnd(animationHolder.soundId, animationHolder.streamId, animationHolder)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        animationHolder.isFinished = true
        animationHolder.listener?.onAnimationCancel(animationHolder.soundId, animationHolder.streamId, animationHolder)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
