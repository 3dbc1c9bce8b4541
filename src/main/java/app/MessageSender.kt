/*
 * Sends outgoing messages over the socket and retries each one on a timer until an ack arrives or
 * its retry limit runs out. The pending map is changed on the handler's looper, except in onAck.
 * Each result is reported to listeners through onSendMessage with a code: 0 for acked, -1 when the
 * socket send returns false, -2 when reset, -3 when retries are exhausted, -4 when encoding fails,
 * or the connection's error code when the connection or state is not ready. sysConfig and
 * loverInfo must both be set before sendMessage will send anything.
 */
package app

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.RemoteCallbackList

import com.iflytek.inputmethod.blc.pb.nano.WsMessage
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo
import com.iflytek.inputmethod.depend.lovers.listener.IMessageListener

import okio.ByteString

class MessageSender(
    private val looper: Looper,
    private val msgListeners: RemoteCallbackList<IMessageListener>,
    private val connectionHelper: ImWebSocketClient
) {

    /**
     * Holds unacked messages, keyed by messageId. An entry is removed exactly once, by an ack, a
     * failed send, exhausted retries or a reset.
     */
    private val pendingMap by lazy {
        LinkedHashMap<String, SendMsgInfo>()
    }
    private val handler by lazy {
        Handler(looper) { msg ->
            // 100: retry timer of a pending message
            if (100 == msg.what) {
                // The timer carries the msgId and looks it up again, so a message that was acked
                // or failed before the timer fired is skipped.
                pendingMap[msg.obj.toString()]?.also { info ->
                    processQueueItem(info)
                }
            }
            true
        }
    }

    var sysConfig: WsMessage.SysConfig? = null
        set(value) {
            field = value
            field?.also {
                // Seeds the client message counter from the server's sequence id. Setting null
                // leaves the counter unchanged.
                clientMsgId = it.seqId
                connectionHelper.heartbeatInterval = it.delayClosingTimeMs
            }
        }

    var loverInfo: LoverInfo? = null
    @Volatile
    private var clientMsgId: Long = 0

    /**
     * Clearing all handler callbacks also drops sends that are posted but have not run yet, and
     * those messages are not reported. Messages already pending are reported with -2 on the looper
     * and then cleared.
     */
    fun reset() {
        sysConfig = null
        handler.removeCallbacksAndMessages(null)
        handler.post {
            pendingMap.values.forEach {
                SessionUtils.broadcastToListeners(
                    msgListeners
                ) { listener -> listener.onSendMessage(-2, it.msgInfo) }
            }
            pendingMap.clear()
        }
    }

    fun sendMessage(msgInfo: MessageInfo): MessageInfo {
        LogUtils.log("发送消息: clientMsgId = $clientMsgId, content = ${msgInfo.content}")
        if (connectionHelper.isConnected() && loverInfo != null && sysConfig != null) {
            msgInfo.sendId = loverInfo?.myId ?: ""
            msgInfo.recId = loverInfo?.loverId ?: ""
            // Increments the counter before use, so with sendId "a" and a counter of 41 the id
            // becomes "a42". An ack with uniqueId "a" and seqId 42 rebuilds the same key in onAck.
            msgInfo.messageId = msgInfo.sendId + ++clientMsgId
            DealMessageUtils.encodeMessage(clientMsgId, msgInfo)?.also {
                handler.post {
                    SendMsgInfo(msgInfo.messageId, msgInfo, it,
                        sysConfig?.retryTimeMs ?: SendMsgInfo.DEFAULT_RETRY_TIME,
                        sysConfig?.maxAllowedRetryAmount ?: SendMsgInfo.DEFAULT_MAX_RETRY_COUNT
                    ).also { info ->
                        pendingMap[msgInfo.messageId] = info
                        processQueueItem(info)
                    }
                }
            } ?: SessionUtils.broadcastToListeners(msgListeners) {
                it.onSendMessage(-4, msgInfo)
            }
        } else {
            LogUtils.log("发送消息: 连接没建立成功，发送失败！")
            SessionUtils.broadcastToListeners(msgListeners) {
                it.onSendMessage(connectionHelper.errorCode, msgInfo)
            }
        }
        return msgInfo
    }

    /**
     * The count is post-incremented. With maxRetryCount 3 and 300 ms, sends happen at counts 0, 1
     * and 2, at 0, 300 and 600 ms. The timer at 900 ms sees count 3, removes the entry and reports
     * -3.
     */
    private fun processQueueItem(msgInfo: SendMsgInfo) {
        LogUtils.log("消息进入发送队列 id：${msgInfo.msgId}")
        val currentRetryCount = msgInfo.retryCount++
        if (currentRetryCount < msgInfo.maxRetryCount) {
            if (sendBytes(msgInfo.byteString)) {
                handler.sendMessageDelayed(
                    Message.obtain(handler, 100, msgInfo.msgId),
                    msgInfo.retryTimeMs
                )
            } else {
                pendingMap.remove(msgInfo.msgId)?.also { info ->
                    SessionUtils.broadcastToListeners(
                        msgListeners
                    ) { it.onSendMessage(-1, info.msgInfo) }
                }
            }
        } else {
            pendingMap.remove(msgInfo.msgId)?.also { info ->
                SessionUtils.broadcastToListeners(
                    msgListeners
                ) { it.onSendMessage(-3, info.msgInfo) }
            }
        }
    }

    fun sendBytes(byteString: ByteString): Boolean {
        return connectionHelper.send(byteString)
    }

    /**
     * The key is rebuilt from the sender-id prefix and the sequence number. A duplicate or unknown
     * ack finds no entry, so nothing is reported.
     */
    fun onAck(msgUniqueId: String?, seqId: Long) {
        LogUtils.log("收到消息ACK id：$msgUniqueId$seqId")
        pendingMap.remove(msgUniqueId + seqId)?.also { info ->
            SessionUtils.broadcastToListeners(
                msgListeners
            ) { it.onSendMessage(0, info.msgInfo) }
        }
    }

    /**
     * retryCount changes after construction, so each pending message keeps its own progress
     * through the retries.
     */
    data class SendMsgInfo(
        val msgId: String,
        val msgInfo: MessageInfo,
        val byteString: ByteString,
        val retryTimeMs: Long = 300L,
        val maxRetryCount: Int = 3,
        @Volatile
        var retryCount: Int = 0
    ) {
        companion object {
            const val DEFAULT_RETRY_TIME = 300L
            const val DEFAULT_MAX_RETRY_COUNT = 3
        }
    }
}
