/*
 * Forwards network callbacks to the owning SentenceSuggestTask with the request id, so the task
 * can drop stale replies; completion is ignored because success and error already carry the
 * outcome.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.SmartAssistant

internal class SentenceRequestListener(private val owner: SentenceSuggestTask) : RequestListener<SmartAssistant.GetSentenceResp> {
    override fun onSuccess(response: SmartAssistant.GetSentenceResp?, requestID: Long) {
        owner.onResponse(requestID, response)
    }

    override fun onError(exception: FlyNetException?, requestID: Long) {
        owner.onFailure(requestID, exception)
    }

    override fun onComplete(requestID: Long) {
    }
}
