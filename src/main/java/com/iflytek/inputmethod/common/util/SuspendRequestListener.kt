/*
 * Bridges a RequestListener to a suspended coroutine. onSuccess or onError resumes it with the
 * response or null, and callers cast the result themselves.
 */
package com.iflytek.inputmethod.common.util

import app.ErrorLogger

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.blc.net.listener.RequestListener

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

// Resumes with the response, or with null when the request fails.
internal class SuspendRequestListener(private val continuation: CancellableContinuation<Any?>) : RequestListener<Any?> {
    override fun onSuccess(response: Any?, requestId: Long) {
        continuation.resume(response)
    }

    override fun onError(e: FlyNetException, requestId: Long) {
        if (Logging.isDebugLogging()) {
            ErrorLogger.logException(e)
        }
        continuation.resume(null)
    }

    /**
     * Nothing is needed here, since onSuccess or onError has already resumed the continuation.
     */
    override fun onComplete(requestId: Long) {}
}
