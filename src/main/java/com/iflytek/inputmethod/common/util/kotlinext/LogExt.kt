/*
 * Logging helpers that act only when Logging.isDebugLogging() is true, so their message lambdas
 * are never evaluated otherwise. Each one is inlined into the caller and forwards the tag, the
 * message and an optional Throwable to the Logging method of the same level.
 */
package com.iflytek.inputmethod.common.util.kotlinext

import com.iflytek.common.util.log.Logging
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

@Throws(IOException::class)
inline fun CoroutineContext.logThreadD(tag: String, vararg msg: Any?) {
    if (Logging.isDebugLogging()) {
        val threadName = Thread.currentThread()
        Logging.d(tag, "[${threadName.name} ${this[Job]}] ${msg.joinToString(" ")}")
    }
}

inline fun logv(tag: String, msg: () -> String) {
    if (Logging.isDebugLogging()) {
        val msgStr = msg()
        Logging.v(tag, msgStr)
    }
}

inline fun logd(tag: String, msg: () -> String) {
    if (Logging.isDebugLogging()) {
        val msgStr = msg()
        Logging.d(tag, msgStr)
    }
}

inline fun logi(tag: String, msg: () -> String) {
    if (Logging.isDebugLogging()) {
        val msgStr = msg()
        Logging.i(tag, msgStr)
    }
}

inline fun logw(tag: String, msg: () -> String) {
    if (Logging.isDebugLogging()) {
        val msgStr = msg()
        Logging.w(tag, msgStr)
    }
}

inline fun logw(tag: String, tr: Throwable, msg: () -> String) {
    if (Logging.isDebugLogging()) {
        val msgStr = msg()
        Logging.w(tag, msgStr, tr)
    }
}

inline fun loge(tag: String, msg: () -> String) {
    if (Logging.isDebugLogging()) {
        val msgStr = msg()
        Logging.e(tag, msgStr)
    }
}

inline fun loge(tag: String, tr: Throwable, msg: () -> String) {
    if (Logging.isDebugLogging()) {
        val msgStr = msg()
        Logging.e(tag, msgStr, tr)
    }
}
