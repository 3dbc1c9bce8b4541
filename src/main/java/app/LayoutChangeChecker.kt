/*
 * Decides whether a layout response should be switched to. A changed descriptor counts only when
 * the keyboard is not separate, while an orientation mismatch always counts. A null last
 * descriptor counts as changed.
 */
package app

import com.iflytek.inputmethod.input.mode.InputMode

class LayoutChangeChecker {
    companion object {
        fun shouldSwitchResponse(inputMode: InputMode, lastDescriptor: LayoutDescriptor?, responseDescriptor: LayoutDescriptor): Boolean {
            val layoutChanged = responseDescriptor != lastDescriptor
            if (!inputMode.isSeparateKeyboard && layoutChanged) {
                return true
            }
            return responseDescriptor.landscape != inputMode.isLandScape
        }
    }
}
