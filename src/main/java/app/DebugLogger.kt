/*
 * Wraps the common Logging utility; debugLog takes a lambda so its message is built only when
 * debug logging is on, while log writes without that check.
 */
package app

import com.iflytek.common.util.log.Logging

object DebugLogger {
    fun debugLog(tag: String, msg: () -> String) {
        if (Logging.isDebugLogging()) {
            Logging.d(tag, msg())
        }
    }

    @JvmStatic
    fun isEnabled(): Boolean = Logging.isDebugLogging()

    @JvmStatic
    fun log(msg: String) {
        Logging.d("DebugLogger", msg)
    }
}
