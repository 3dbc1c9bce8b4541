/*
 * Loads one page of online expressions at a time. loadDoutu cancels any running request, stores
 * the callback and queues a new request. DoutuRequestListener receives the outcome and posts it to
 * a handler on the main looper, which calls the callback there.
 */
package app

import android.os.Looper
import com.iflytek.inputmethod.blc.ExpressionRequestManager
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.depend.input.doutu.IDoutuOnlineModel
import com.iflytek.inputmethod.depend.input.doutu.OnDoutuLoadCallback

class DoutuOnlineModel : IDoutuOnlineModel {

	internal var callback: OnDoutuLoadCallback<NetExpressionInfoItem>? = null
	internal var request: BlcPbRequest<*>? = null
	private val listener = DoutuRequestListener(this)

	internal val handler = DoutuMessageHandler(this, Looper.getMainLooper())

	override fun loadDoutu(
		moreId: String?,
		size: String?,
		callback: OnDoutuLoadCallback<NetExpressionInfoItem>?
	): Long {
		// Only one request is tracked, so starting a load drops the previous one.
		cancel()
		this.callback = callback
		request = ExpressionRequestManager.getDoutus("7836", moreId, size, listener)
		// The id returned here is the one later reported back to the callback.
		return RequestManager.addRequest(request)
	}

	override fun cancel() {
		request?.cancel()
		request = null
	}

	override fun release() {
		cancel()
	}

	/**
	 * Carries a request id and its payload from the listener to the handler.
	 */
	internal class LoadMessage {

		var requestId: Long = 0L
		var data: Any? = null
	}

	companion object {

		internal const val MSG_SUCCESS = 1
		internal const val MSG_FAIL = 2
	}
}
