/*
 * Hands network callbacks to one LabelTemplateLoader through its companion dispatch methods,
 * forwarding the request id so the loader can match it. The success result is cast to the template
 * response. Completion needs no action.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.SmartAssistant

class LabelTemplateListener(private val owner: LabelTemplateLoader) : RequestListener<Any?> {
    override fun onSuccess(result: Any?, requestId: Long) {
        // A null result passes the nullable cast, but a result of another type throws
        // ClassCastException.
        dispatchResponse(result as SmartAssistant.GetTemplateResp?, requestId)
    }

    fun dispatchResponse(response: SmartAssistant.GetTemplateResp?, requestId: Long) {
        LabelTemplateLoader.dispatchResponse(owner, requestId, response)
    }

    override fun onError(e: FlyNetException?, requestId: Long) {
        LabelTemplateLoader.dispatchError(owner, requestId, e)
    }

    override fun onComplete(requestId: Long) {}
}
