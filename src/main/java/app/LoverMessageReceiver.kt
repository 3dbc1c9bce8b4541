/*
 * Decodes raw frames that arrive from the socket and sends each one to the right handler by its
 * option type: acks go to the sender, system config and session start or end go to the session
 * listener, and other incoming messages are checked, stored and broadcast. Only messages whose
 * sender id equals the current lover's id are handled. For new messages, the database check comes
 * before any write, and the write comes before the broadcast to listeners.
 */
package app

import android.os.RemoteCallbackList
import android.text.TextUtils

import com.iflytek.inputmethod.blc.pb.nano.WsMessage
import com.iflytek.inputmethod.depend.lovers.contents.MessageContents
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo
import com.iflytek.inputmethod.depend.lovers.listener.IMessageListener

class LoverMessageReceiver(
    private val sessionListener: LoverSessionListener?,
    private val sender: MessageSender?,
    private val listeners: RemoteCallbackList<IMessageListener>,
    private val dbHelper: MessageInfoDao?
) : OfflineMessagePuller.OnMessageListener {

    /**
     * Frames that fail to parse, and option types other than 2, 3 and 4, are dropped without a
     * reply.
     */
    fun onBytesArriving(msg: ByteArray) {
        val bean = DealMessageUtils.parseMessage(msg)
        if (bean != null) {
            LogUtils.log("rec msg optionType: ${bean.optionType}")
            when (bean.optionType) {
                // ack for a message sent by us
                2 -> sender?.onAck(bean.uniqueId, bean.seqId)
                // incoming message, answered with an ack carrying no data
                3 -> {
                    onMessage(bean.data, false)
                    // The parsed bean is reused as the ack, keeping its uniqueId and seqId, so the
                    // peer can match the ack to the message it sent.
                    bean.optionType = 2
                    bean.data = null
                    sender?.sendBytes(DealMessageUtils.toByteString(bean))
                }
                4 -> sessionListener?.onSysConfig(bean.sysConfig)
            }
        }
    }

    /**
     * Type 5 starts the session and type 4 ends it, and neither is stored. Any other type is
     * stored only if its type has an entry in NEED_SAVE_DB_MSG and its messageId is not yet in the
     * database, which keeps redelivered messages from being saved twice.
     */
    override fun onMessage(data: WsMessage.MessageData?, fromSelf: Boolean) {
        val sendId = data?.sendId
        val loverId = sessionListener?.getLoverInfo()?.loverId
        if (TextUtils.equals(sendId, loverId)) {
            val msgType = data?.msgType
            if (msgType == null || msgType != 5) {
                if (msgType == null || msgType != 4) {
                    DealMessageUtils.toMessageInfo(data, fromSelf)?.also { messageInfo ->
                        if (dbHelper?.findByMessageId(messageInfo.messageId) == null) {
                            // A true entry keeps only the latest message of this type for the
                            // sender and recipient pair, so older rows are deleted before the
                            // insert. A false entry keeps every message.
                            MessageContents.NEED_SAVE_DB_MSG[messageInfo.msgType]?.also { isUpate ->
                                if (isUpate) {
                                    dbHelper?.deleteByTypeRecipientSender(messageInfo.msgType,
                                        messageInfo.recId, messageInfo.sendId
                                    )
                                }
                                dbHelper?.insert(messageInfo)
                                SessionUtils.broadcastToListeners(
                                    listeners
                                ) { it.onRecMessage(messageInfo) }
                            }
                        }
                    }
                } else {
                    sessionListener?.onSessionEnd()
                }
            } else {
                sessionListener?.onSessionStart()
            }
        } else {
            LogUtils.log("收到的消息不是我的情侣发来的消息")
        }
    }

    /**
     * Supplies the lover identity used to filter incoming messages and receives session and
     * configuration events.
     */
    interface LoverSessionListener {
        fun getLoverInfo(): LoverInfo?
        fun onSysConfig(config: WsMessage.SysConfig)
        fun onSessionStart()
        fun onSessionEnd()
    }
}
