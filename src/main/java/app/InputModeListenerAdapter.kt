/*
 * Lets a lambda serve as the input mode listener, passing the mode ID and type through unchanged.
 */
package app

import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener

class InputModeListenerAdapter(private val callback: (Long, Int) -> Unit) : OnSimpleInputModeChangeListener {
    override fun onInputModeChange(modeId: Long, modeType: Int) {
        callback(modeId, modeType)
    }
}
