package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * On logout the lover session ends, the connection is closed and the service waits for the next
 * login.
 */
internal class LogoutReceiverFactory(private val service: LoverServiceImpl) {
    fun createLogoutReceiver(): BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            service.onLogout()
        }
    }
}
