/*
 * Each call searches the wrapped view for tv_asr_hint afresh, with no caching, and the !! throws
 * if that id is absent.
 */
package app

import android.widget.TextView
import com.iflytek.inputmethod.input.view.display.speech.SpaceSpeechContentView

class AsrHintViewProvider(private val view: SpaceSpeechContentView) : () -> TextView {
    override fun invoke(): TextView {
        return view.findViewById<TextView>(R.id.tv_asr_hint)!!
    }
}
