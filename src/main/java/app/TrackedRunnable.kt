/*
 * Wrapper that ThreadDispatcher queues for plain runnables. It runs the target, rethrows errors
 * while debug logging is on and otherwise reports them to CrashHelper. In every case it drops its
 * runnableMap entry afterwards.
 */
package app

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper

class TrackedRunnable(
    val owner: ThreadDispatcher,
    val target: Runnable,
) : Runnable {

    override fun run() {
        try {
            target.run()
        } catch (e: Throwable) {
            if (Logging.isDebugLogging()) {
                throw e
            } else {
                CrashHelper.throwCatchException(e)
            }
        } finally {
            owner.runnableMap.remove(target)
        }
    }
}
