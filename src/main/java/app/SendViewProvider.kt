/*
 * Each call looks up tv_send on the wrapped view without caching it, and the !! throws if no view
 * carries that id.
 */
package app

import com.iflytek.inputmethod.input.view.display.speech.SpaceSpeechContentView
import com.iflytek.inputmethod.widget.textview.SelectedAnimTextView

class SendViewProvider(private val view: SpaceSpeechContentView) : () -> SelectedAnimTextView {
    override fun invoke(): SelectedAnimTextView {
        return view.findViewById<SelectedAnimTextView>(R.id.tv_send)!!
    }
}
