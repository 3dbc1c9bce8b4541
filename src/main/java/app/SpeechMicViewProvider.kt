/*
 * Each call looks up speech_view on the wrapped SpaceSpeechContentView without caching it, and the
 * !! throws if no view carries that id.
 */
package app

import com.iflytek.inputmethod.input.view.display.speech.SpaceSpeechContentView
import com.iflytek.inputmethod.input.view.display.speech.SpaceSpeechMicView

class SpeechMicViewProvider(private val view: SpaceSpeechContentView) : () -> SpaceSpeechMicView {
    override fun invoke(): SpaceSpeechMicView {
        return view.findViewById<SpaceSpeechMicView>(R.id.speech_view)!!
    }
}
