/*
 * Receives network outcomes for the model's request. It wraps each one with its request id in a
 * LoadMessage and posts it to the model's handler, so the model's callback runs on that handler's
 * looper.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.ExpressionRequestManager
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos

internal class DoutuRequestListener(private val owner: DoutuOnlineModel) :
	RequestListener<GetDoutuProtos.SimpleExpCtgResponse> {

	override fun onSuccess(response: GetDoutuProtos.SimpleExpCtgResponse?, requestId: Long) {
		handleResponse(response, requestId)
	}

	fun handleResponse(response: GetDoutuProtos.SimpleExpCtgResponse?, requestId: Long) {
		val message = DoutuOnlineModel.LoadMessage()
		message.requestId = requestId
		// The raw response is converted here, before posting, so the handler only sees the
		// converted bean.
		message.data = ExpressionRequestManager.getDoutuBean(response)
		owner.handler.obtainMessage(DoutuOnlineModel.MSG_SUCCESS, message).sendToTarget()
	}

	override fun onError(exception: FlyNetException?, requestId: Long) {
		val message = DoutuOnlineModel.LoadMessage()
		message.requestId = requestId
		message.data = exception
		owner.handler.obtainMessage(DoutuOnlineModel.MSG_FAIL, message).sendToTarget()
	}

	/**
	 * Clears the model's request reference once the request finishes, on success or failure.
	 */
	override fun onComplete(requestId: Long) {
		owner.request = null
	}
}
