/*
 * Adapts the network listener interface to CommentCategoryAssist, passing each success or error on
 * with its request id so the owner can drop replies it no longer expects.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.CommentAssistant

class CommentCategoryCallback(
    private val owner: CommentCategoryAssist,
) : RequestListener<Any?> {
    override fun onComplete(requestId: Long) {
        // no-op
    }

    override fun onSuccess(data: Any?, requestId: Long) {
        // The untyped payload is cast to the response type; a payload of any other type throws
        // ClassCastException here.
        handleSuccess(data as CommentAssistant.GetSonCategoryIdResp?, requestId)
    }

    fun handleSuccess(response: CommentAssistant.GetSonCategoryIdResp?, requestId: Long) {
        owner.onResponse(requestId, response)
    }

    override fun onError(error: FlyNetException?, requestId: Long) {
        owner.onError(requestId, error)
    }
}
