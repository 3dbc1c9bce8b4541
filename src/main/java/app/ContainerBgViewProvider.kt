/*
 * Each call finds container_bg in the wrapped view's hierarchy again, and the !! throws when it is
 * missing.
 */
package app

import android.view.View
import com.iflytek.inputmethod.input.view.display.speech.SpaceSpeechContentView

class ContainerBgViewProvider(private val view: SpaceSpeechContentView) : () -> View {
    override fun invoke(): View {
        return view.findViewById<View>(R.id.container_bg)!!
    }
}
