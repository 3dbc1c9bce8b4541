package com.iflytek.inputmethod.common.util.coroutine

/**
 * Receives the failure of a call made through suspendToCallback.
 */
fun interface CoroutineExceptionCbk {
    fun onException(e: Throwable)
}
