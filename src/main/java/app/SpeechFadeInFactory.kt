/*
 * Builds a new, unstarted animator that takes the wrapped view's alpha from 0 to 1 over 200 ms.
 */
package app

import android.animation.ObjectAnimator
import com.iflytek.inputmethod.input.view.display.speech.SpaceSpeechContentView

class SpeechFadeInFactory(private val view: SpaceSpeechContentView) : () -> ObjectAnimator {
    override fun invoke(): ObjectAnimator {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 200L
        }
    }
}
