/*
 * Fetches the KeyActionProcessor service synchronously from the FIGI bundle context by class name,
 * then casts it.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.input.process.KeyActionProcessor

internal object KeyActionProcessorProvider3 {

    fun getKeyActionProcessor() : KeyActionProcessor {
        return FIGI.getBundleContext().getServiceSync(KeyActionProcessor::class.java.getName()) as KeyActionProcessor
    }

}
