/*
 * Builds a 200 ms animator that returns hintViewGroup's translationY to 0, registering a block
 * that resets the hint text.
 */
package app

import android.animation.ObjectAnimator
import com.iflytek.inputmethod.input.view.display.speech.SpaceSpeechContentView

class TranslateUpAnimatorFactory(private val view: SpaceSpeechContentView) : () -> ObjectAnimator {
    override fun invoke(): ObjectAnimator {
        return ObjectAnimator.ofFloat(view.hintViewGroup, "translationY", 0f).apply {
            duration = 200L
            // The block sets asrHintView to the config's hintText, or to an empty string when
            // viewConfig is null.
            view.addAnimatorListener(this) {
                view.asrHintView.text = view.viewConfig?.hintText ?: ""
            }
        }
    }
}
