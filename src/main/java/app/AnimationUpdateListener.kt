/*
 * Passes each animated value of a SoundPlayer fade to that fade's listener as the volume of its
 * stream, and skips null values.
 */
package app

import android.animation.ValueAnimator

internal class AnimationUpdateListener(
    private val fadeAnimator: SoundPlayer.FadeAnimator
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val vol = animation.animatedValue as Float?
        vol?.let {
            SoundPlayer.FadeAnimator.getListenerOf(fadeAnimator)
                ?.setVolume(fadeAnimator.streamId, vol)
        }
    }
}
