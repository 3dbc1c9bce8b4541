/*
 * Builds a 200 ms animator that moves hintViewGroup from its current translationY to the negated
 * result of dpToPx(20f), which is upward on screen.
 */
package app

import android.animation.ObjectAnimator
import com.iflytek.inputmethod.input.view.display.speech.SpaceSpeechContentView

class TranslateDownAnimatorFactory(private val view: SpaceSpeechContentView) : () -> ObjectAnimator {

    override fun invoke(): ObjectAnimator {
        // With a single target value, ObjectAnimator starts from the property's current value when
        // the animation runs.
        return ObjectAnimator.ofFloat(view.hintViewGroup, "translationY", -view.dpToPx(20f)).apply {
            duration = 200L
        }
    }
}
