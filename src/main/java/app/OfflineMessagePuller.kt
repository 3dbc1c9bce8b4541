/*
 * Fetches messages missed while offline, in pages keyed by a moreId cursor stored per user.
 * pullOfflineMessages sends the stored cursor to the "immsgservice" pullMessage API. A successful
 * reply is posted to a Handler on the given Looper, which saves the returned cursor, delivers each
 * message with isOffline true, and pulls the next page until isEnd is 1. stop cancels the pending
 * request and drops queued replies.
 */
package app

import android.os.Handler
import android.os.Looper
import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.PullMessage
import com.iflytek.inputmethod.blc.pb.nano.WsMessage
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import com.iflytek.inputmethod.lovers.connect.db.entities.UserMoreIdInfo

/**
 * 通过拉取moreId获取离线消息
 */
class OfflineMessagePuller(
    looper: Looper,
    private val moreIdStore: UserMoreIdDao?,
    private val listener: OnMessageListener,
) {

    interface OnMessageListener {
        fun onMessage(messageData: WsMessage.MessageData?, isOffline: Boolean)
    }
    /**
     * Only the newest pull is kept; each new pull cancels it first.
     */
    private var pullRequest: BlcPbRequest<*>? = null
    /**
     * Lazy, so the Handler is created on first use; all reply processing then runs on its looper
     * in the order the replies were posted.
     */
    private val handler by lazy { Handler(looper) } //处理离线消息

    /**
     * 拉取离线消息
     */
    fun pullOfflineMessages() {
        pullRequest?.cancel()

        val body = PullMessage.PullMessageRequest()
        body.base = ClientInfoManager.getInstance().commonProtos
        // Falls back to cursor 0 when there is no store or the lookup yields null.
        body.moreId = moreIdStore?.let {
            it.findMoreId(AssistSettings.getUserId())
        } ?: 0L
        LogUtils.log("获取离线消息: 本地moreId: ${body.moreId}")
        val request: BlcPbRequest<*> = BlcPbRequest.Builder<PullMessage.PullMessageResponse>()
            .url(UrlAddresses.getUrlNonblocking("immsgservice"))
            .apiName("pullMessage")
            .version("4.0")
            .body(body)
            .method(NetRequest.RequestType.POST)
            .listener(PullMessageListener(this))
            .build()

        pullRequest = request

        RequestManager.addRequest(request)
    }

    fun stop() {
        pullRequest?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    private class PullMessageListener(
        val owner: OfflineMessagePuller,
    ) :
        RequestListener<PullMessage.PullMessageResponse> {
        override fun onSuccess(response: PullMessage.PullMessageResponse?, max: Long) {
            if (response != null) {
                val baseResponse = response.base
                // Failed codes, null replies and errors are dropped without retry, and the page
                // chain stops until pullOfflineMessages is called again.
                if ("000000" == baseResponse?.retCode) {
                    // 放在handler线程处理
                    owner.handler.post(PullResponseRunnable(response, this))
                }
            }
        }

        override fun onError(e: FlyNetException?, max: Long) {
        }

        override fun onComplete(max: Long) {

        }
    }

    private class PullResponseRunnable(
        private val response: PullMessage.PullMessageResponse,
        private val owner: PullMessageListener,
    ) : Runnable {
            override fun run() {
                LogUtils.log(            "离线消息请求成功: moreId: ${response.moreId}, isEnd: ${
                    response.isEnd}, size: ${response.messageDataList?.size}")
                // The cursor is saved before delivery, so the next page continues from this
                // reply's moreId.
                owner.owner.moreIdStore?.insert(UserMoreIdInfo(AssistSettings.getUserId(), response.moreId))
                response.messageDataList?.forEach {
                    owner.owner.listener.onMessage(it, true)
                }
                // Any value other than 1, including 0, means more pages; the new pull reads the
                // cursor just saved.
                if (response.isEnd != 1) {
                    //去拉取后续的消息
                    owner.owner.pullOfflineMessages()
                }
            }

    }
}
