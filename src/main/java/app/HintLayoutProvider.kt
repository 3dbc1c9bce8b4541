/*
 * Each call searches the wrapped view for the ll_hint LinearLayout afresh, and the !! throws if
 * that id is absent.
 */
package app

import android.widget.LinearLayout
import com.iflytek.inputmethod.input.view.display.speech.SpaceSpeechContentView

class HintLayoutProvider(private val view: SpaceSpeechContentView) : () -> LinearLayout {
    override fun invoke(): LinearLayout {
        return view.findViewById<LinearLayout>(R.id.ll_hint)!!
    }
}
