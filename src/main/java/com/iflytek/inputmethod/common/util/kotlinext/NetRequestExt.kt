/*
 * Turns a BlcPbRequest.Builder's listener callbacks into a suspend call: it attaches a listener,
 * builds the request and submits it through RequestManager, then resumes with the success payload
 * cast to T.
 */
package com.iflytek.inputmethod.common.util.kotlinext

import app.ErrorLogger
import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@Suppress("UNCHECKED_CAST")
suspend inline fun <reified T> BlcPbRequest.Builder<*>.buildAndExecuteSuspend(): T? {
    return suspendCancellableCoroutine {
        listener(object : RequestListener<Any> {
            override fun onSuccess(e: Any?, requestId: Long) {
                it.resume(e as T?)
            }

            override fun onComplete(requestId: Long) {
            }

            override fun onError(e: FlyNetException, requestId: Long) {
                if (Logging.isDebugLogging()) {
                    ErrorLogger.log(e)
                }
                // Errors are logged only in debug runs and reach the caller as null, the same as a
                // null success payload.
                it.resume(null)
            }
        })
        val request = build()
        // Cancelling the coroutine cancels the request only when addRequest returned a positive
        // value.
        if (RequestManager.addRequest(request) > 0L) {
            it.invokeOnCancellation {
                request.cancel()
            }
        }
    }
}
