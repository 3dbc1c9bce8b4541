/*
 * Fetches the InputMode service synchronously from the FIGI bundle context by class name, then
 * casts it.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.input.mode.InputMode

internal object InputModeProvider {

    fun getInputMode(): InputMode {
        return FIGI.getBundleContext().getServiceSync(InputMode::class.java.getName()) as InputMode
    }

}
