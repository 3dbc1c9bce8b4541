/*
 * Tracks network availability for an ImWebSocketClient and reconnects when a network returns after
 * an abort, provided no 204 is pending and nothing is connected.
 */
package app

import android.net.ConnectivityManager
import android.net.Network

internal class NetworkChangeCallback(private val client: ImWebSocketClient) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        if (!client.netAvailable && !client.reconnectScheduled && client.disconnectedByNet && !client.isConnected()) {
            LogUtils.log("断网重连中")
            client.connect()
        }
        // Cleared every time, so only the first returning network can reconnect.
        client.disconnectedByNet = false
        client.netAvailable = true
    }

    override fun onLost(network: Network) {
        client.netAvailable = false
    }
}
