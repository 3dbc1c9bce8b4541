/*
 * Builds a new, unstarted animator that takes the wrapped view's alpha from 1 to 0 over 200 ms.
 */
package app

import android.animation.ObjectAnimator
import com.iflytek.inputmethod.input.view.display.speech.SpaceSpeechContentView

class SpeechFadeOutFactory(private val view: SpaceSpeechContentView) : () -> ObjectAnimator {
    override fun invoke(): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 200L
        }
    }
}
