/*
 * Looks up InputData from the FIGI bundle context on each run and asks its skin service's
 * animation listener to dispatch event 4029, logging only under debug logging. Any throwable,
 * including a failed lookup or cast, is swallowed.
 */
package app

import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.input.data.interfaces.InputData

internal object AssistantShowTaskRunnable : Runnable {
    override fun run() {
        try {
            val inputData = FIGI.getBundleContext().getServiceSync(InputData::class.java.name) as InputData
            inputData.inputSkinService?.animationEventListener?.dispatchEvent(4029)
            if (Logging.isDebugLogging()) {
                Logging.d("SmartAssistantViewManager", "run show task")
            }
        } catch (ignored: Throwable) {
        }
    }
}
