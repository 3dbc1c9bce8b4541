/*
 * Gives empty defaults for the connection, lover-state and message callbacks, so a subclass
 * overrides only the ones it needs. It also builds three binder stubs that take remote callbacks
 * and pass them on to those overridable methods. Each stub is created lazily and cached, so
 * registering and unregistering a stub always hands over the same object. Received and sent
 * messages that arrive as null are dropped. Read notifications pass null through unchanged.
 */
package com.iflytek.inputmethod.depend.lovers.adapter

import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo
import com.iflytek.inputmethod.depend.lovers.listener.ConnectStateListener
import com.iflytek.inputmethod.depend.lovers.listener.IConnectStateListener
import com.iflytek.inputmethod.depend.lovers.listener.ILoverStateListener
import com.iflytek.inputmethod.depend.lovers.listener.IMessageListener
import com.iflytek.inputmethod.depend.lovers.listener.LoverStateListener
import com.iflytek.inputmethod.depend.lovers.listener.MessageListener

/**
 * 适配器
 */
abstract class ILoverServiceListenerAdapter : ConnectStateListener, LoverStateListener,MessageListener {

    override fun connectSuccess() {}

    override fun connectBreak() {}

    override fun onLoverInfoChange(loverInfo: LoverInfo?, type: Int) {}

    override fun onRecMessage(message: MessageInfo) {}

    override fun onSendMessage(code: Int, message: MessageInfo) {}

    /**
     * These two onReadMessage overloads belong to the adapter itself, not to an interface. They
     * are reached only through messageListenerStub, and either argument may be null.
     */
    open fun onReadMessage(messageInfo: MessageInfo?) {}

    open fun onReadMessage(list: List<MessageInfo>?) {}

    /**
     * Because of lazy, one stub is built per adapter on first access, and every later read returns
     * that same instance.
     */
    val connectListenerStub: IConnectStateListener.Stub by lazy {
        object : IConnectStateListener.Stub() {
            override fun connectSuccess() {
                this@ILoverServiceListenerAdapter.connectSuccess()
            }

            // 连接失败按连接断开处理
            override fun connectFail() {
                this@ILoverServiceListenerAdapter.connectBreak()
            }

            override fun connectBreak() {
                this@ILoverServiceListenerAdapter.connectBreak()
            }
        }
    }

    val messageListenerStub: IMessageListener.Stub by lazy {
        object : IMessageListener.Stub() {
            override fun onRecMessage(messageInfo: MessageInfo?) {
                // A null message is dropped here because the adapter's onRecMessage and
                // onSendMessage take a non-null MessageInfo.
                if (messageInfo != null) {
                    this@ILoverServiceListenerAdapter.onRecMessage(messageInfo)
                }
            }

            override fun onSendMessage(code: Int, messageInfo: MessageInfo?) {
                if (messageInfo != null) {
                    this@ILoverServiceListenerAdapter.onSendMessage(code, messageInfo)
                }
            }

            override fun onReadMessage(messageInfo: MessageInfo?) {
                this@ILoverServiceListenerAdapter.onReadMessage(messageInfo)
            }

            override fun onReadMessageList(messageInfo: MutableList<MessageInfo>?) {
                // The MutableList is passed to the List overload, since overloads are chosen by
                // static type, so single and batch read events stay separate.
                this@ILoverServiceListenerAdapter.onReadMessage(messageInfo)
            }
        }
    }

    val loverListenerStub: ILoverStateListener.Stub by lazy {
        object : ILoverStateListener.Stub() {
            override fun onLoverInfoChange(loverInfo: LoverInfo?, type: Int) {
                this@ILoverServiceListenerAdapter.onLoverInfoChange(loverInfo, type)
            }
        }
    }
}
