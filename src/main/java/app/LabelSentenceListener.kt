/*
 * Forwards network callbacks to one LabelSentenceLoader through its companion dispatch methods,
 * passing the request id along so the loader can match it. The success result is cast to the
 * sentence response. onComplete does nothing.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.SmartAssistant

class LabelSentenceListener(private val owner: LabelSentenceLoader) : RequestListener<Any?> {
    override fun onSuccess(result: Any?, requestId: Long) {
        // The nullable cast accepts null but throws ClassCastException for a result of any other
        // type.
        dispatchResponse(result as SmartAssistant.GetSentenceResp?, requestId)
    }

    fun dispatchResponse(response: SmartAssistant.GetSentenceResp?, requestId: Long) {
        LabelSentenceLoader.dispatchResponse(owner, requestId, response)
    }

    override fun onError(e: FlyNetException?, requestId: Long) {
        LabelSentenceLoader.dispatchError(owner, requestId, e)
    }

    override fun onComplete(requestId: Long) {}
}
