/*
 * Fetches the InputViewParams service synchronously from the FIGI bundle context by class name,
 * then casts it.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.input.view.InputViewParams

internal object InputViewParamsProvider {

    fun getInputViewParams(): InputViewParams {
        return FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.getName()) as InputViewParams
    }

}
