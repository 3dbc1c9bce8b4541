/*
 * Adapts network callbacks for one CommentSentenceLoader. The untyped success result is cast to
 * the sentence response, and that result or any error is handed to the loader with its request id.
 * Completion is ignored.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.CommentContent

class CommentSentenceListener(private val owner: CommentSentenceLoader) : RequestListener<Any?> {
    override fun onSuccess(result: Any?, requestId: Long) {
        // The nullable cast passes a null result through but throws ClassCastException for any
        // other type.
        dispatchResponse(result as CommentContent.SCLabelSentenceResp?, requestId)
    }

    fun dispatchResponse(response: CommentContent.SCLabelSentenceResp?, requestId: Long) {
        CommentSentenceLoader.dispatchResponse(owner, requestId, response)
    }

    override fun onError(e: FlyNetException?, requestId: Long) {
        CommentSentenceLoader.dispatchError(owner, requestId, e)
    }

    override fun onComplete(requestId: Long) {}
}
