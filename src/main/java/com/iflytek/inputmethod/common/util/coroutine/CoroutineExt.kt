/*
 * Runs a suspend callable for callback-style code: it launches a GlobalScope coroutine on
 * callbackContext and reports the result to onSuccess, or any Throwable to onException. The
 * returned Job can cancel it.
 */
package com.iflytek.inputmethod.common.util.coroutine

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

fun <T> suspendToCallback(callContext: CoroutineContext, callbackContext: CoroutineContext, callable: suspend () -> T, coroutineSuccess: CoroutineSuccessCbk<T>, coroutineException: CoroutineExceptionCbk): Job {
    return GlobalScope.launch(callbackContext) {
        try {
            // Contexts are compared by identity; when they differ, callable runs on
            // callContext and onSuccess on callbackContext.
            val ret = if (callContext !== callbackContext) withContext(callContext) { callable() } else callable()
            // An exception thrown by onSuccess itself is also caught and passed to onException.
            coroutineSuccess.onSuccess(ret)
        } catch (e: Throwable) {
            coroutineException.onException(e)
        }
    }
}
