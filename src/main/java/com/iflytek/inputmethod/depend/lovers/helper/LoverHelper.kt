package com.iflytek.inputmethod.depend.lovers.helper

import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import app.R
import com.iflytek.figi.FIGI
import com.iflytek.figi.osgi.BundleServiceListener
import com.iflytek.inputmethod.common.util.AppUtil
import com.iflytek.inputmethod.depend.lovers.adapter.ILoverServiceListenerAdapter
import com.iflytek.inputmethod.depend.lovers.contents.MessageContents
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo
import com.iflytek.inputmethod.depend.lovers.listener.IUnReadMessageListener
import com.iflytek.inputmethod.depend.lovers.listener.LoverStateListener
import com.iflytek.inputmethod.depend.lovers.listener.MessageListener
import com.iflytek.inputmethod.depend.lovers.service.ILoverService
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Client-side entry to the lover service. It binds ILoverService once, forwards the service's
 * callbacks to the in-process listeners on the main thread, keeps the bound lover's info and the
 * unread messages, and sends the feature's messages.
 */
class LoverHelper private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    private val messageListeners = CopyOnWriteArrayList<MessageListener>()

    private val loverStateListeners = CopyOnWriteArrayList<LoverStateListener>()

    /** Unread received messages, oldest first. */
    private val unreadMessages = CopyOnWriteArrayList<MessageInfo>()

    @Volatile
    private var service: ILoverService? = null

    /** A connect asked for before the service was bound runs once it is. */
    @Volatile
    private var pendingConnect = false

    @Volatile
    var loverInfo: LoverInfo? = null
        private set

    private val serviceListener = object : ILoverServiceListenerAdapter() {
        override fun connectSuccess() {
            // Unread messages kept by the service are fetched again after every (re)connect.
            service?.getUnReadMessage(MessageContents.TYPE_MSG_ALL, unReadListener)
        }

        override fun onLoverInfoChange(loverInfo: LoverInfo?, type: Int) {
            mainHandler.post { updateLoverInfo(loverInfo, type) }
        }

        override fun onRecMessage(message: MessageInfo) {
            if (!message.isRead) {
                addUnread(listOf(message))
            }
            mainHandler.post { messageListeners.forEach { it.onRecMessage(message) } }
        }

        override fun onSendMessage(code: Int, message: MessageInfo) {
            mainHandler.post { messageListeners.forEach { it.onSendMessage(code, message) } }
        }

        override fun onReadMessage(messageInfo: MessageInfo?) {
            messageInfo?.let { removeUnread(it) }
        }

        override fun onReadMessage(list: List<MessageInfo>?) {
            list?.forEach { removeUnread(it) }
        }
    }

    private val unReadListener = object : IUnReadMessageListener.Stub() {
        override fun onUnReadMessage(list: List<MessageInfo>?) {
            if (list != null) {
                addUnread(list)
            }
        }

        override fun onUnReadMessageCount(count: Int) {
        }
    }

    private val bundleServiceListener = object : BundleServiceListener {
        override fun onServiceConnected(serviceName: String?, service: Any?, errorCode: Int) {
            val loverService = service as? ILoverService ?: return
            this@LoverHelper.service = loverService
            loverService.addConnectListener(serviceListener.connectListenerStub)
            loverService.addLoverStateListener(serviceListener.loverListenerStub)
            loverService.addMessageListener(serviceListener.messageListenerStub)
            if (pendingConnect) {
                pendingConnect = false
                loverService.connect()
            }
            loadLoverInfo()
        }

        override fun onServiceDisconnected(serviceName: String?, errorCode: Int) {
            this@LoverHelper.service = null
        }
    }

    init {
        FIGI.getBundleContext().bindService(ILoverService::class.java.name, bundleServiceListener)
    }

    fun connect() {
        val loverService = service
        if (loverService == null) {
            pendingConnect = true
        } else {
            loverService.connect()
        }
    }

    fun disconnect() {
        pendingConnect = false
        service?.disConnect()
    }

    /**
     * Reads the bound lover from the service and tells the state listeners; nothing happens
     * until the service is bound (binding loads it then).
     */
    fun loadLoverInfo() {
        val loverService = service ?: return
        val info = try {
            loverService.getLoverInfo(false)
        } catch (e: RemoteException) {
            return
        }
        mainHandler.post { updateLoverInfo(info, MessageContents.LOVER_INFO_TYPE_UPDATE) }
    }

    private fun updateLoverInfo(info: LoverInfo?, type: Int) {
        loverInfo = info
        loverStateListeners.forEach { it.onLoverInfoChange(info, type) }
    }

    fun addLoverStateListener(listener: LoverStateListener) {
        loverStateListeners.addIfAbsent(listener)
    }

    fun removeLoverStateListener(listener: LoverStateListener) {
        loverStateListeners.remove(listener)
    }

    fun addMessageListener(listener: MessageListener) {
        messageListeners.addIfAbsent(listener)
    }

    fun removeMessageListener(listener: MessageListener) {
        messageListeners.remove(listener)
    }

    /**
     * Sends an effect to the lover; returns the message id, "" when it was not sent.
     */
    fun sendEffectMsg(name: String?): String = sendMsg(MessageContents.TYPE_MSG_EFFECT, name ?: "")

    /**
     * Tells the lover that the gifted skin was put in use.
     */
    fun sendStartSkinSuccessMsg(): String = sendMsg(MessageContents.TYPE_MSG_SKIN_START, "")

    /**
     * Sends a burn-after-reading text to the lover; returns the message id, "" when it was not sent.
     */
    fun sendReadDestroyMsg(content: String): String = sendMsg(MessageContents.TYPE_MSG_READ, content)

    private fun sendMsg(type: Int, content: String): String {
        val loverService = service ?: return ""
        val message = MessageInfo()
        message.msgType = type
        message.content = content
        message.createTime = System.currentTimeMillis()
        return loverService.sendMsg(message)
    }

    fun setSingleMessageRead(message: MessageInfo) {
        removeUnread(message)
        service?.setSingleMessageRead(message)
    }

    /**
     * The oldest unread message of the given type, or null.
     */
    fun getNextUnreadMsg(msgType: Int): MessageInfo? = unreadMessages.firstOrNull { it.msgType == msgType }

    /**
     * The unread messages of the given type, oldest first.
     */
    fun getUnreadMsgList(msgType: Int): List<MessageInfo> = unreadMessages.filter { it.msgType == msgType }

    /**
     * The text shown for a failed send: the known description of the code, else a general one.
     */
    fun getSendFailError(code: Int): String =
        MessageContents.SEND_FAIL_DESC[code] ?: AppUtil.getApplication().getString(R.string.lover_send_fail)

    private fun addUnread(list: List<MessageInfo>) {
        list.forEach { message ->
            if (unreadMessages.none { it.messageId == message.messageId }) {
                unreadMessages.add(message)
            }
        }
    }

    private fun removeUnread(message: MessageInfo) {
        unreadMessages.removeAll { it.messageId == message.messageId }
    }

    companion object {
        @JvmStatic
        val instance: LoverHelper by lazy { LoverHelper() }
    }
}
