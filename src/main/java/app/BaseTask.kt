/*
 * Base class for the runnable tasks here: run() calls execute() and catches any Throwable,
 * rethrowing it while debug logging is on and otherwise reporting it to CrashHelper.
 */
package app

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper

abstract class BaseTask : Runnable {
    abstract fun execute()

    override fun run() {
        try {
            execute()
        } catch (e: Throwable) {
            if (Logging.isDebugLogging()) {
                throw e
            } else {
                CrashHelper.throwCatchException(e)
            }
        }
    }
}
