/*
 * Manages one long-lived WebSocket. connect builds an OkHttp client and socket carrying an auth
 * header, and ImSocketListener updates the shared state fields. Every event is routed through one
 * Handler on the given looper, whose MessageHandlerCallback calls the ConnectListener.
 * NetworkChangeCallback reconnects after a network-caused drop, and scheduleReconnect posts a
 * delayed 204, which makes the handler close the socket.
 */
package app

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.common.util.AppUtil
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString
import org.json.JSONObject

class ImWebSocketClient(looper: Looper, connectListener: ConnectListener) {
    internal val connectListener = connectListener
    private var webSocket: WebSocket? = null
    /**
     * Marks the current attempt; a listener that no longer matches ignores its own failure.
     */
    @Volatile
    internal var socketListener: ImSocketListener? = null

    companion object
    
    /**
     * Keeps monitoring to a single registration; reset when registration throws.
     */
    @Volatile
    private var networkListening = false
    /**
     * True while a delayed 204 is pending; NetworkChangeCallback does not reconnect while it is
     * set.
     */
    @Volatile
    internal var reconnectScheduled = false
    /**
     * Set by a connection-abort failure, allowing the next available network to trigger connect.
     */
    @Volatile
    internal var disconnectedByNet = false
    // 200 connected, 201 disconnected, 202 connecting
    @Volatile
    internal var connectState = 201
    @Volatile
    var errorCode = -1
    @Volatile
    internal var netAvailable = true
    /**
     * Default scheduleReconnect delay in milliseconds.
     */
    @Volatile
    var heartbeatInterval = 20000L
    internal var handler: Handler? = null

    init {
        listenNetChange()
        Handler(looper, MessageHandlerCallback(this))
            .let { handler = it }
    }

    internal fun listenNetChange() {
        try {
            // Because of this guard, the call made on every onOpen registers nothing after the
            // first success.
            if (!networkListening && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                networkListening = true
                val connectivityManager = AppUtil.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                connectivityManager?.requestNetwork(
                    NetworkRequest.Builder().build(),
                    NetworkChangeCallback(this)
                )
                // Seeds netAvailable from the current connectivity instead of waiting for a
                // callback.
                netAvailable = SessionUtils.isNetworkConnected()
                LogUtils.log("listenerNetChange success")
            }
        } catch (e: Exception) {
            LogUtils.log("listenerNetChange error: " + e.message)
            networkListening = false
        }
    }

    fun connect() {
        // Without privacy consent no socket is opened, yet listeners still receive onDisconnected.
        if (!AssistSettings.isPrivacyAuthorized()) {
            LogUtils.log("没同意隐私权限，无法建立长连接。")
            handler?.sendEmptyMessage(201)
            return
        }
        // A pending 204 is removed even when the state check below returns early.
        cancelReconnect()
        // Connected or connecting means a duplicate call opens no second socket.
        if (connectState == 200 || connectState == 202) {
            return
        }
        connectState = 202
        val url = UrlAddresses.getUrlNonblocking("imservice")
        // Each attempt builds a new OkHttpClient with 5-second read and write and 20-second
        // connect timeouts; socketListener is stored before newWebSocket runs, so its failures
        // count as current.
        webSocket = OkHttpClient.Builder()
            .writeTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(5L, TimeUnit.SECONDS)
            .connectTimeout(20L, TimeUnit.SECONDS)
            .build()
            .newWebSocket(
                Request.Builder()
                    .url(url)
                    .addHeader("base", buildAuthHeader())
                    .build(),
                ImSocketListener(this, url).also { socketListener = it }
            )
    }

    /**
     * After closeSocket this is false, because the socket reference is cleared.
     */
    fun isConnected(): Boolean = webSocket != null && connectState == 200

    /**
     * Replaces any pending 204; with the default delay the socket closes 20000 ms later unless
     * connect or cancelReconnect removes it first.
     */
    fun scheduleReconnect(delay: Long = heartbeatInterval) {
        cancelReconnect()
        reconnectScheduled = true
        handler?.sendEmptyMessageDelayed(204, delay)
    }

    fun cancelReconnect() {
        reconnectScheduled = false
        handler?.removeMessages(204)
    }

    /**
     * Clearing socketListener makes a late failure from the dropped socket be ignored; no 201 is
     * posted here.
     */
    internal fun closeSocket() {
        webSocket?.cancel()
        webSocket?.close(1000, null)
        connectState = 201
        errorCode = -1
        webSocket = null
        socketListener = null
        disconnectedByNet = false
    }

    /**
     * False when not connected or when OkHttp refuses to queue the frame.
     */
    fun send(msg: ByteString): Boolean {
        return isConnected() && webSocket?.send(msg) == true
    }

    /**
     * Without client info the header is an empty JSON object.
     */
    private fun buildAuthHeader(): String {
        val jsonObject = JSONObject()
        val commonProtos = ClientInfoManager.getInstance().commonProtos
        if (commonProtos != null) {
            jsonObject.put("appId", commonProtos.appId)
            jsonObject.put("appKey", commonProtos.appKey)
            jsonObject.put("pkgName", commonProtos.pkgName)
            jsonObject.put("traceId", commonProtos.traceId)
            jsonObject.put("uid", commonProtos.uid)
            jsonObject.put("osid", commonProtos.osid)
            jsonObject.put("version", commonProtos.version)
            jsonObject.put("df", commonProtos.df)
            jsonObject.put("userId", commonProtos.userId)
            jsonObject.put("sid", commonProtos.sid)
            jsonObject.put("time", commonProtos.time)
            jsonObject.put("extras", commonProtos.extras)
            jsonObject.put("sid", commonProtos.sid)
            jsonObject.put("uuid", commonProtos.uuid)
            jsonObject.put("callScene", commonProtos.callScene)
            jsonObject.put("oaid", commonProtos.oaid)
        }
        return jsonObject.toString()
    }

    interface ConnectListener {
        fun onConnected()
        fun onDisconnected()
        fun onData(data: ByteArray)
    }
}
