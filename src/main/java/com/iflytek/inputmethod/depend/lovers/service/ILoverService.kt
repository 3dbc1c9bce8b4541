/*
 * Declares the contract for pairing with another user and exchanging messages with them: binding,
 * updating and unbinding the partner, opening and closing a connection, registering connection,
 * pairing-state and message listeners, marking messages read, querying unread messages and
 * sending. The nested Wrapper implements it across a binder boundary by forwarding each call to a
 * LoverServiceBinder proxy built from an IBinder. That proxy is the only state the methods share:
 * it is rebuilt in onBinderChange and set to null in onDestroy. Every forwarding method turns a
 * missing proxy or a RemoteException into the same default, which is false, null or an empty
 * string.
 */
package com.iflytek.inputmethod.depend.lovers.service

import android.os.IBinder
import android.os.RemoteException

import app.RemoteBinderWrapper

import com.iflytek.inputmethod.depend.lovers.LoverServiceBinder
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo
import com.iflytek.inputmethod.depend.lovers.listener.IConnectStateListener
import com.iflytek.inputmethod.depend.lovers.listener.ILoverStateListener
import com.iflytek.inputmethod.depend.lovers.listener.IMessageListener
import com.iflytek.inputmethod.depend.lovers.listener.IOptLoverListener
import com.iflytek.inputmethod.depend.lovers.listener.IUnReadMessageListener

interface ILoverService {

    /**
     * 填写对方信息
     *
     * @param loverId      对方ID
     * @param loverName    对方昵称
     * @param loverIcon    对方头像
     * @param createTemp   创建时间
     * @param listener     结果监听
     * @return true绑定成功
     */
    fun bindLover(
        loverId: String?,
        loverName: String?,
        loverIcon: String?,
        createTemp: Long,
        listener: IOptLoverListener
    ): Boolean

    /**
     * 更新绑定信息
     *
     * @param loverId      对方ID
     * @param createTemp   创建时间戳
     * @param listener     结果监听
     * @return true更新成功
     */
    fun upDateLover(loverId: String?, createTemp: Long, listener: IOptLoverListener): Boolean

    /**
     * 解除绑定
     *
     * @param loverId       对方ID
     * @param listener      结果监听
     * @return true解绑成功
     */
    fun unBindLover(loverId: String?, listener: IOptLoverListener): Boolean

    /**
     * 获取绑定信息
     *
     * @param isDelay 是否延迟
     * @return LoverInfo绑定信息
     */
    fun getLoverInfo(isDelay: Boolean): LoverInfo?

    /**
     * 建立连接
     *
     * @return true连接成功
     */
    fun connect(): Boolean

    /**
     * 断开连接
     */
    fun disConnect(): Boolean

    /**
     * 当前是否处于连接状态
     *
     * @return true已连接
     */
    fun isConnect(): Boolean

    /**
     * 状态连接的监听
     *
     * @param listener 连接状态监听
     */
    fun addConnectListener(listener: IConnectStateListener): Boolean

    /**
     * Undoes addConnectListener. As with every Boolean here, Wrapper returns false for a remote
     * refusal, a missing proxy and a failed call alike, so false alone does not tell the caller
     * which of these happened.
     */
    fun removeConnectListener(listener: IConnectStateListener): Boolean

    /**
     * 状态绑定的监听
     *
     * @param listener 绑定状态监听
     */
    fun addLoverStateListener(listener: ILoverStateListener): Boolean

    /**
     * Undoes addLoverStateListener; a false result has the same three possible causes as in
     * removeConnectListener.
     */
    fun removeLoverStateListener(listener: ILoverStateListener): Boolean

    /**
     * 新消息的监听
     *
     * @param listener 新消息监听
     */
    fun addMessageListener(listener: IMessageListener): Boolean

    /**
     * Undoes addMessageListener; false may also mean the call never reached the service.
     */
    fun removeMessageListener(listener: IMessageListener): Boolean

    /**
     * 设置消息已读，批量
     *
     * @param list 消息列表
     * @return true设置已读成功
     */
    fun setMessageRead(list: MutableList<MessageInfo>): Boolean

    /**
     * 设置消息已读，单条
     *
     * @param messageInfo 消息
     * @return true设置已读成功
     */
    fun setSingleMessageRead(messageInfo: MessageInfo): Boolean

    /**
     * 获取未读消息
     *
     * @param msgType     消息类型
     * @param listener    未读消息回调
     * @return true获取成功
     */
    fun getUnReadMessage(msgType: Int, listener: IUnReadMessageListener): Boolean

    /**
     * 获取未读消息数量
     *
     * @param msgType    消息类型
     * @param listener   消息数量回调
     * @return true获取成功
     */
    fun getUnReadMessageCount(msgType: Int, listener: IUnReadMessageListener): Boolean

    /**
     * 发送消息
     *
     * @param msgInfo 消息
     * @return 发送结果，空串表示发送失败
     */
    fun sendMsg(msgInfo: MessageInfo): String

    /**
     * 远程调用binder类
     */
    class Wrapper(binder: IBinder, serviceKey: String) : RemoteBinderWrapper(binder, serviceKey),
        ILoverService {
        /**
         * Typed proxy over the binder passed to the constructor. It is nullable so onDestroy can
         * drop it; after that every method below short-circuits to its default without touching
         * the binder.
         */
        private var serviceBinder: LoverServiceBinder? = LoverServiceBinder.Stub.asInterface(binder)
        override fun onBinderChange() {
            // Re-derives the proxy from the base class's current mBinder, so later calls go to
            // that binder instead of the one given to the constructor.
            serviceBinder = LoverServiceBinder.Stub.asInterface(mBinder)
        }

        override fun onDestroy() {
            // Clearing the proxy makes connect, sendMsg, getLoverInfo and the rest return false,
            // an empty string or null from now on, rather than calling the binder.
            serviceBinder = null
        }

        override fun connect(): Boolean {
            return try {
                // The property is a var, so Kotlin cannot smart-cast it after the null check;
                // copying it into a local also means a concurrent onDestroy or onBinderChange
                // cannot swap it between the check and the call. Every method below repeats this
                // pattern.
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    serviceBinder.connect()
                } else false
            } catch (e: RemoteException) {
                // Only RemoteException is mapped to false; any other exception thrown by the proxy
                // reaches the caller.
                false
            }
        }

        override fun disConnect(): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    serviceBinder.disConnect()
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun isConnect(): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    // With no proxy this reports false, the same as a real disconnected state, so
                    // callers cannot tell a destroyed wrapper from an idle connection.
                    serviceBinder.isConnect()
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun setMessageRead(list: MutableList<MessageInfo>): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    // The whole list goes over in a single binder call; an empty list is forwarded
                    // as is, with no check on this side.
                    serviceBinder.setMessageRead(list)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun setSingleMessageRead(messageInfo: MessageInfo): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    serviceBinder.setSingleMessageRead(messageInfo)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun getUnReadMessage(msgType: Int, listener: IUnReadMessageListener): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    // The returned Boolean is the remote return value; the messages themselves are
                    // delivered to listener, which is passed across the binder unchanged.
                    serviceBinder.getUnReadMessage(msgType, listener)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun getUnReadMessageCount(msgType: Int, listener: IUnReadMessageListener): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    // Same shape as getUnReadMessage: msgType is forwarded without range checks,
                    // and the count is reported through listener, not the return value.
                    serviceBinder.getUnReadMessageCount(msgType, listener)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        /**
         * Three different outcomes collapse into the empty string that the interface treats as
         * failure. For example, with the proxy already cleared by onDestroy the result is ""; if
         * the remote side throws RemoteException or returns null the result is also ""; only a
         * non-null remote string is passed through.
         */
        override fun sendMsg(msgInfo: MessageInfo): String {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    // The proxy returns a Java String that may be null, so the elvis keeps this
                    // method's non-null return type.
                    serviceBinder.sendMsg(msgInfo) ?: ""
                } else ""
            } catch (e: RemoteException) {
                ""
            }
        }

        override fun addConnectListener(listener: IConnectStateListener): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    // listener is handed to the remote service unchanged; true only when the
                    // service reports the registration succeeded.
                    serviceBinder.addConnectListener(listener)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun removeConnectListener(listener: IConnectStateListener): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    serviceBinder.removeConnectListener(listener)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun addLoverStateListener(listener: ILoverStateListener): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    serviceBinder.addLoverStateListener(listener)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun removeLoverStateListener(listener: ILoverStateListener): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    serviceBinder.removeLoverStateListener(listener)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun addMessageListener(listener: IMessageListener): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    // Like the other add methods, a false here can mean the listener was never
                    // registered, so a caller expecting messages should check it.
                    serviceBinder.addMessageListener(listener)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun removeMessageListener(listener: IMessageListener): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    serviceBinder.removeMessageListener(listener)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        /**
         * Nullable id, name and icon are forwarded as they are; no checks are made here.
         */
        override fun bindLover(
            loverId: String?, loverName: String?, loverIcon: String?,
            createTemp: Long, listener: IOptLoverListener
        ): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    serviceBinder.bindLover(loverId, loverName, loverIcon, createTemp, listener)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun upDateLover(
            loverId: String?,
            createTemp: Long,
            listener: IOptLoverListener
        ): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    serviceBinder.upDateLover(loverId, createTemp, listener)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        override fun unBindLover(loverId: String?, listener: IOptLoverListener): Boolean {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    // Outcome reporting matches bindLover: the Boolean is the remote answer and
                    // listener is forwarded for the result callback.
                    serviceBinder.unBindLover(loverId, listener)
                } else false
            } catch (e: RemoteException) {
                false
            }
        }

        /**
         * Returns null in three cases: no proxy, a RemoteException, or the service itself
         * returning null; isDelay is forwarded and not interpreted here.
         */
        override fun getLoverInfo(isDelay: Boolean): LoverInfo? {
            return try {
                val serviceBinder = this.serviceBinder
                if (serviceBinder != null) {
                    serviceBinder.getLoverInfo(isDelay)
                } else null
            } catch (e: RemoteException) {
                null
            }
        }
    }
}
