/*
 * Forwards the model's load results and failures, with their request ids, to DoutuOnlineAssist,
 * which checks each id before acting.
 */
package app

import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem
import com.iflytek.inputmethod.depend.input.doutu.OnDoutuLoadCallback

class DoutuOnlineCallback(
    private val owner: DoutuOnlineAssist,
) : OnDoutuLoadCallback<NetExpressionInfoItem> {
    override fun onLoadSuccess(reqId: Long, result: List<NetExpressionInfoItem>?, hasNext: Boolean) {
        owner.onItemsLoaded(reqId, result, hasNext)
    }

    override fun onLoadFailed(reqId: Long, errorCode: Int) {
        owner.onRequestError(reqId, errorCode)
    }
}
