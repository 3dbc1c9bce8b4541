/*
 * Runs on the client's handler looper, turning codes posted by ImSocketListener and
 * scheduleReconnect into ConnectListener calls or a socket close.
 */
package app

import android.os.Handler
import android.os.Message

internal class MessageHandlerCallback(private val client: ImWebSocketClient) : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        // 203 carries the received bytes, 204 closes the socket
        when (msg.what) {
            200 -> client.connectListener.onConnected()
            201 -> client.connectListener.onDisconnected()
            203 -> (msg.obj as? ByteArray)?.let { client.connectListener.onData(it) }
            204 -> client.closeSocket()
        }
        // Unknown codes are consumed as well.
        return true
    }
}
