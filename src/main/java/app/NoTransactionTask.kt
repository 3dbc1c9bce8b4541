/*
 * Task posted when no loader instance could be created. It logs the problem and reports 0, false
 * and null to the listener.
 */
package app

import com.iflytek.common.util.log.Logging

class NoTransactionTask(private val resultListener: AssistResultListener)
    : SafeRunnable() {

    override fun execute() {
        if (Logging.isDebugLogging()){
            Logging.d("demo_chat", "matchResource： no transaction")
        }
        resultListener.onResult(0, false, null)
    }
}
