package com.iflytek.inputmethod.common.util.coroutine

/**
 * Receives the value of a call made through suspendToCallback.
 */
fun interface CoroutineSuccessCbk<T> {
    fun onSuccess(result: T)
}
