/*
 * Runs on the looper it is given and turns queued load results into callback calls on the owning
 * model.
 */
package app

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.iflytek.inputmethod.blc.entity.NetExpressionInfo

internal class DoutuMessageHandler(
	private val owner: DoutuOnlineModel,
	looper: Looper
) : Handler(looper) {

	override fun handleMessage(msg: Message) {
		super.handleMessage(msg)
		// A message with no LoadMessage object is ignored.
		val message = msg.obj as DoutuOnlineModel.LoadMessage?
		if (message != null) {
			when (msg.what) {
				DoutuOnlineModel.MSG_SUCCESS -> {
					// If the success payload is null, neither callback method is called.
					val info = message.data as NetExpressionInfo?
					if (info != null) {
						owner.callback?.onLoadSuccess(message.requestId, info.mNetExpressionInfoItems, info.mHasMore)
					}
				}

				// Failures always report code 2 to the callback.
				DoutuOnlineModel.MSG_FAIL -> owner.callback?.onLoadFailed(message.requestId, 2)
			}
		}
	}
}
