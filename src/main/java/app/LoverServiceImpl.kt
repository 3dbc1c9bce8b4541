/*
 * Implements the lover service. Most requests are posted to one handler, so listener changes,
 * connection state and lover info updates all happen in a single order on that thread. The service
 * counts as connected only when the socket is up and a SysConfig has arrived. onSysConfig stores
 * the config, announces success, and pulls offline messages when the server is ahead of local
 * storage. Login state decides which watcher is registered: a config-key listener while logged
 * out, a logout receiver while logged in. onLogin and onLogout swap the two and start or tear down
 * the session.
 */
package app

import android.os.HandlerThread
import android.os.RemoteCallbackList

import com.iflytek.inputmethod.blc.pb.nano.WsMessage
import com.iflytek.inputmethod.common.util.AppUtil
import com.iflytek.inputmethod.common.util.CollectionUtils
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.lovers.entities.LoverInfo
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo
import com.iflytek.inputmethod.depend.lovers.listener.IConnectStateListener
import com.iflytek.inputmethod.depend.lovers.listener.ILoverStateListener
import com.iflytek.inputmethod.depend.lovers.listener.IMessageListener
import com.iflytek.inputmethod.depend.lovers.listener.IOptLoverListener
import com.iflytek.inputmethod.depend.lovers.listener.IUnReadMessageListener
import com.iflytek.inputmethod.depend.lovers.service.ILoverService

class LoverServiceImpl : ILoverService, ImWebSocketClient.ConnectListener,
    LoverMessageReceiver.LoverSessionListener {

    companion object {
        /**
         * Gives code outside this class access to the thread that backs the handler.
         */
        fun handlerThreadOf(service: LoverServiceImpl): HandlerThread = service.handlerThread
    }

    internal val sessionCache by lazy {
        MessageDaoFactory().createMessageDao()
    }
    internal val cacheManager by lazy {
        LoverInfoDaoFactory().createLoverInfoDao()
    }
    internal val messageStore by lazy {
        SessionDaoFactory().createSessionDao()
    }
    internal val handlerThread by lazy {
        LoverServiceThreadFactory().createHandlerThread()
    }

    /**
     * Every post and postDelayed in this class goes through this handler, so tasks posted from one
     * thread run in the order they were posted.
     */
    internal val handler by lazy {
        LoverServiceHandlerProvider(this).createHandler()
    }

    /**
     * A RemoteCallbackList ignores a listener that is already registered, so adding the same
     * listener twice leaves one entry.
     */
    internal val connectListeners by lazy {
        RemoteCallbackList<IConnectStateListener>()
    }

    internal val messageListeners by lazy {
        MessageListenersFactory().createMessageListeners()
    }

    internal val loverStateListeners by lazy {
        LoverListenersFactory().createLoverListeners()
    }

    internal val connectionManager by lazy {
        WorkerFactory(this).createWorker()
    }

    internal val configStore by lazy {
        MessageDispatcherFactory(this).createMessageDispatcher()
    }

    internal val bindingController by lazy {
        StateHolderFactory().createStateHolder()
    }
    internal val messageDispatcher by lazy {
        LoverClientFactory(this).createLoverClient()
    }

    internal val heartbeat by lazy {
        ConnectionHandlerFactory(this).createConnectionHandler()
    }
    internal val receiverFilter by lazy {
        LogoutFilterFactory().createLogoutFilter()
    }
    internal val loverReceiver by lazy {
        LogoutReceiverFactory(this).createLogoutReceiver()
    }
    internal val configListener by lazy {
        ConfigListenerFactory(this).createConfigListener()
    }

    /**
     * Volatile because it is written on handler but returned directly to callers on other threads
     * by both getLoverInfo methods.
     */
    @Volatile
    internal var loverInfo: LoverInfo? = null
    /**
     * Cleared to 0 by onSessionEnd and again inside the reset posted by postReset.
     */
    @Volatile
    internal var state = 0

    /**
     * Exactly one of the two watchers is registered at construction, depending on the current
     * login state.
     */
    init {
        if (SessionUtils.isLoggedIn()) {
            registerLoverReceiver()
        } else {
            registerConfigListener()
        }
    }

    override fun connect(): Boolean {
        LogUtils.log("connect")
        // Any pending reconnect is cancelled on the calling thread before the connect request is
        // queued.
        connectionManager?.cancelReconnect()
        handler.post {
            // An existing connection is only announced and not reopened. A logged-out user gets
            // connectFail, and no socket is opened.
            if (isConnect()) {
                SessionUtils.broadcastToListeners(connectListeners) { it.connectSuccess() }
                return@post
            }
            if (!SessionUtils.isLoggedIn()) {
                SessionUtils.broadcastToListeners(connectListeners) { it.connectFail() }
                return@post
            }
            connectionManager.connect()
        }
        // True only means the request was queued. The real outcome reaches callers through
        // connectListeners.
        return true
    }

    override fun disConnect(): Boolean {
        handler.post(DisconnectTask(this))
        return true
    }

    override fun isConnect(): Boolean {
        // A socket without a stored SysConfig still reports false here.
        return connectionManager.isConnected() && configStore.sysConfig != null
    }

    override fun setMessageRead(list: MutableList<MessageInfo>): Boolean {
        val store = this@LoverServiceImpl.sessionCache
        // A null or empty list returns false and queues nothing. True means the update was queued,
        // not that it has finished.
        if (store != null && !CollectionUtils.isEmpty(list)) {
            handler.post(NotifyReadMessageListTask(this, list))
            return true
        }
        return false
    }

    override fun setSingleMessageRead(messageInfo: MessageInfo): Boolean {
        handler.post(MarkMessageReadTask(this, messageInfo))
        return true
    }

    override fun getUnReadMessage(
        msgType: Int,
        listener: IUnReadMessageListener
    ): Boolean {
        handler.post(UnReadInfoTask(this, msgType, listener))
        return true
    }

    override fun getUnReadMessageCount(
        msgType: Int,
        listener: IUnReadMessageListener
    ): Boolean {
        handler.post(UnReadCountTask(this, msgType, listener))
        return true
    }

    override fun sendMsg(msgInfo: MessageInfo): String {
        val dispatcher = this@LoverServiceImpl.configStore
        // Runs on the caller's thread, not the handler, and returns the id of the message that
        // sendMessage produced.
        return dispatcher.sendMessage(msgInfo).messageId;
    }


    override fun addConnectListener(listener: IConnectStateListener): Boolean {
        handler.post {
            // Registration goes through the handler, so a broadcast queued before this task will
            // not reach the new listener.
            connectListeners.register(listener)
        }
        return true
    }

    override fun removeConnectListener(listener: IConnectStateListener): Boolean {
        handler.post(UnregisterConnectListenerTask(this, listener))
        return true
    }

    override fun addLoverStateListener(listener: ILoverStateListener): Boolean {
        handler.post {
            loverStateListeners.register(listener)
        }
        return true
    }

    override fun removeLoverStateListener(listener: ILoverStateListener): Boolean {
        handler.post(UnregisterLoverListenerTask(this, listener))
        return true
    }

    override fun addMessageListener(listener: IMessageListener): Boolean {
        handler.post {
            messageListeners.register(listener)
        }
        return true
    }

    override fun removeMessageListener(listener: IMessageListener): Boolean {
        handler.post(UnregisterMessageListenerTask(this, listener))
        return true
    }

    override fun onConnected() {
        // The socket opening does not announce success by itself. It only schedules ReconnectTask
        // 5000 ms later, and success is announced from onSysConfig.
        handler.postDelayed(ReconnectTask(this), 5000L)
    }

    override fun onDisconnected() {
        handler.post {
            // The dispatcher is reset before connectBreak is broadcast, so listeners react after
            // that state is already cleared.
            configStore.reset()
            SessionUtils.broadcastToListeners(connectListeners) { it.connectBreak() }
        }
    }

    override fun onData(msg: ByteArray) {
        // Incoming bytes are handed to messageDispatcher on the caller's thread without going
        // through the handler.
        messageDispatcher.onBytesArriving(msg)
    }

    /**
     * Runs on handler. The config must be stored first because isConnect depends on
     * it.
     */
    override fun onSysConfig(config: WsMessage.SysConfig) {
        handler.post {
            configStore.sysConfig = config
            if (isConnect()) {
                SessionUtils.broadcastToListeners(connectListeners) { ConnectSuccessNotifier().notifyConnectSuccess(it) }

                // A missing id on either side counts as 0. For example, remote 120 and local 100
                // triggers a pull, while remote 100 and local 100 does nothing.
                val remoteMoreId = configStore.sysConfig?.maxServerMsgId ?: 0L

                val localMoreId =
                    this@LoverServiceImpl.messageStore?.findMoreId(AssistSettings.getUserId()) ?: 0L
                if (remoteMoreId > localMoreId) {
                    heartbeat.pullOfflineMessages()
                }
            } else {
                // The config arrived but the socket is down, so a reconnect is scheduled with no
                // delay.
                connectionManager?.scheduleReconnect(0L)
            }
        }
    }

    override fun onSessionEnd() {
        LogUtils.log("情侣关系断裂")
        // The state is cleared and the cached rows are deleted on the calling thread. The rest of
        // the teardown is posted by postReset.
        state = 0
        bindUserToCaches()
        postReset()
    }

    override fun onSessionStart() {
        LogUtils.log("情侣关系更新")
        // A new session reloads the lover info without delay.
        getLoverInfo(false)
    }

    override fun getLoverInfo(): LoverInfo? {
        // Returns the cached value without loading anything, and may return null.
        return loverInfo
    }

    override fun bindLover(
        loverId: String?,
        loverName: String?,
        loverIcon: String?,
        createTemp: Long,
        listener: IOptLoverListener
    ): Boolean {
        // The checks run in a fixed order: login, then network, then lover id. Each failure
        // reports its code to the listener synchronously and returns false.
        if (!SessionUtils.isLoggedIn()) {
            listener.onOptLover("000002")
            return false
        }
        if (!SessionUtils.isNetworkConnected()) {
            listener.onOptLover("000001")
            return false
        }
        if (loverId != null) {
            bindingController.addLover(
                loverId,
                loverName ?: "",
                loverIcon ?: "",
                createTemp
            ) { newInfo, code ->
                // The result is applied on the service handler
                handler.post {
                    // Only code 000000 changes state. The info is stored, cached and broadcast
                    // with 0, and configStore receives it. The listener gets the code in every
                    // case, after any state change.
                    if (code == "000000") {
                        loverInfo = newInfo;
                        val info = loverInfo
                        if (info != null) {
                            cacheManager?.insert(info)
                            SessionUtils.broadcastToListeners(loverStateListeners) {
                                it.onLoverInfoChange(
                                    info, 0
                                )
                            }
                        }
                        // This runs on success even when newInfo is null, so configStore can end
                        // up holding null.
                        configStore.loverInfo = loverInfo
                    }
                    listener.onOptLover(code);
                }
            }
            return true
        } else {
            listener.onOptLover("000003")
            return false
        }
    }

    override fun upDateLover(loverId: String?, createTemp: Long, listener: IOptLoverListener): Boolean {
        if (!SessionUtils.isLoggedIn()) {
            listener.onOptLover("000002")
            return false
        }
        if (!SessionUtils.isNetworkConnected()) {
            listener.onOptLover("000001")
            return false
        }
        val current = loverInfo
        // Only the currently bound lover can be updated. No bound lover, or a different id,
        // reports 000003.
        if (current == null || current.loverId != loverId) {
            listener.onOptLover("000003")
            return false;
        }

        // Passes the current LoverInfo object, not the id, to updateLover. The result is handled
        // on the handler the same way as in bindLover.
        bindingController.updateLover(
            current,
            createTemp
        ) { newInfo: LoverInfo?, code: String ->
            handler.post {
                if (code == "000000") {
                    loverInfo = newInfo;
                    val info = loverInfo
                    if (info != null) {
                        cacheManager?.insert(info)
                        SessionUtils.broadcastToListeners(loverStateListeners) {
                            it.onLoverInfoChange(
                                info, 0
                            )
                        }
                    }
                    configStore.loverInfo = loverInfo
                }
                listener.onOptLover(code)
            }
        }
        return true
    }

    override fun unBindLover(loverId: String?, listener: IOptLoverListener): Boolean {
        if (!SessionUtils.isLoggedIn()) {
            listener.onOptLover("000002")
            return false
        }
        if (!SessionUtils.isNetworkConnected()) {
            listener.onOptLover("000001")
            return false
        }
        if (loverId != null) {
            // The outcome is handled entirely by UnBindLoverCallback, and true only means the
            // request was sent.
            bindingController.removeLover(loverId, UnBindLoverCallback(this, listener))
            return true
        } else {
            listener.onOptLover("000003")
            return false
        }
    }

    override fun getLoverInfo(isDelay: Boolean): LoverInfo? {
        // The value is returned before the posted load runs, so it does not reflect that load and
        // may be stale or null.
        handler.post(LoverInfoLoadTask(this, isDelay))
        return loverInfo
    }

    /**
     * The user logged in: watch for logout from now on and start the lover session.
     */
    internal fun onLogin() {
        // The login-key listener is removed before the logout receiver is added. Lover info is
        // then requested before the connection is started.
        unregisterConfigListener()
        registerLoverReceiver()
        getLoverInfo(false)
        connect()
    }

    /**
     * The user logged out: the session ends, the connection closes, and the service waits for the
     * next login.
     */
    internal fun onLogout() {
        unregisterLoverReceiver()
        registerConfigListener()
        // onSessionEnd posts its reset first, so DisconnectTask runs after the reset on the
        // handler.
        onSessionEnd()
        handler.post(DisconnectTask(this))
    }

    private fun postReset() {
        // Broadcasts null with 1, unlike the 0 sent on bind or update, after stopping pending
        // binding work, the heartbeat and the dispatcher state.
        handler.post {
            loverInfo = null
            state = 0
            bindingController.cancelAll()
            heartbeat.stop()
            connectionManager.scheduleReconnect(0L)
            configStore.reset()
            SessionUtils.broadcastToListeners(loverStateListeners) {
                it.onLoverInfoChange(
                    null, 1
                )
            }
            SessionUtils.broadcastToListeners(connectListeners) { it.connectBreak() }
        }
    }

    private fun bindUserToCaches() {
        // Deletes rows keyed by the current user id from all three stores. A null store is
        // skipped.
        val myId = AssistSettings.getUserId()
        cacheManager?.deleteByMyId(myId)
        sessionCache?.deleteByRecipient(myId)
        messageStore?.deleteByMyId(myId)
    }

    private fun registerLoverReceiver() {
        try {
            // Any exception from registering is ignored, so a failed registration leaves no trace.
            AppUtil.getApplication().registerReceiver(loverReceiver, receiverFilter)
        } catch (e: Exception) {
        }
    }

    private fun unregisterLoverReceiver() {
        try {
            AppUtil.getApplication().unregisterReceiver(loverReceiver)
        } catch (e: Exception) {
        }
    }
    private fun registerConfigListener() {
        // Unregisters first, so repeated calls leave a single registration.
        unregisterConfigListener()
        // Watches only the "setting_user_login" key, which is how a logged-out service learns of
        // the next login.
        RunConfig.registerDataListener(
            listOf(
                "setting_user_login"
            ), configListener
        )
    }
    private fun unregisterConfigListener() {
        RunConfig.unregisterDataListener(configListener)
    }
}
