/*
 * Forwards platform animator events to the listener registered for a SoundPlayer.FadeAnimator,
 * passing the holder's sound id, stream id and the holder itself. The holder's isFinished flag
 * links the calls: a cancel sets it, so the end event that follows a cancel is not forwarded.
 */
package app

import android.animation.Animator

internal class AnimatorCallbackBridge(
    private val animationHolder: SoundPlayer.FadeAnimator
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        // Clearing the flag lets a restarted animation report its end again.
        animationHolder.isFinished = false
        SoundPlayer.FadeAnimator.getListenerOf(animationHolder)?.onAnimationStart(animationHolder.getSoundId(), animationHolder.streamId, animationHolder)
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!animationHolder.isFinished) {
            SoundPlayer.FadeAnimator.getListenerOf(animationHolder)?.onAnimationEnd(animationHolder.getSoundId(), animationHolder.streamId, animationHolder)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        animationHolder.isFinished = true
        SoundPlayer.FadeAnimator.getListenerOf(animationHolder)?.onAnimationCancel(animationHolder.getSoundId(), animationHolder.streamId, animationHolder)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
