/*
 * Receives OkHttp WebSocket events for one connection attempt of an ImWebSocketClient. It writes
 * the outcome into the client's shared volatile fields and posts a code to the client's handler,
 * so the ConnectListener runs on the handler's looper. Open posts 200, close and failure post 201,
 * and each binary frame is posted as 203 with its bytes.
 */
package app

import android.os.Message
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

internal class ImSocketListener(
    private val client: ImWebSocketClient,
    private val url: String
) : WebSocketListener() {

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // An open connection clears the pending-reconnect and network-drop flags, then retries
        // network monitoring, whose flag is reset if registration threw earlier.
        client.connectState = 200
        client.reconnectScheduled = false
        client.disconnectedByNet = false
        client.handler?.sendEmptyMessage(200)
        client.listenNetChange()
        LogUtils.log("connect success: $url")
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        client.connectState = 201
        client.errorCode = -1
        client.handler?.sendEmptyMessage(201)
        LogUtils.log("connect onClosed: $url")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable?, response: Response?) {
        // The failure of a socket that closeSocket dropped, or a later connect replaced, is ignored.
        if (this !== client.socketListener) {
            return
        }
        client.connectState = 201
        // Marking a network abort lets NetworkChangeCallback reconnect once a network becomes
        // available again.
        if (SessionUtils.isConnectionAbort(t)) {
            client.disconnectedByNet = true
        }
        client.handler?.sendEmptyMessage(201)
        LogUtils.log("connect onFailure: ${t?.message}, hostPath: $url")
        if (response != null) {
            client.errorCode = response.code()
            LogUtils.log("connect onFailure by: ${response.code()}(701--709的状态码描述\n701: param missing\n702: param invalid\n703: token invalid\n704: content fast error\n705: other device online error\n706: reCoon unKnow error\n707: max conn limit error\n708: no webSocket protocol\n709: unKnow error)")
        }
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        LogUtils.log("rec onMessage : ${bytes.utf8()}")
        Message.obtain(client.handler, 203, bytes.toByteArray()).sendToTarget()
    }
}
