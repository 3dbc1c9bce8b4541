/*
 * Resolves the KeyActionProcessor service synchronously from the FIGI bundle context by its class
 * name and casts it; as a function object it can back a lazy delegate.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.input.process.KeyActionProcessor

/**
 * Obtains the key action processor service.
 */
internal object KeyActionProcessorProvider2 : () -> KeyActionProcessor {
    override fun invoke() = getKeyActionProcessor()

    fun getKeyActionProcessor(): KeyActionProcessor {
        val name: String = KeyActionProcessor::class.java.name
        return FIGI.getBundleContext().getServiceSync(name) as KeyActionProcessor
    }
}
