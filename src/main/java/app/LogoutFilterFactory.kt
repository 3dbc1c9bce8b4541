package app

import android.content.IntentFilter

/**
 * Matches the broadcast sent when the user logs out.
 */
internal class LogoutFilterFactory {
    fun createLogoutFilter(): IntentFilter = IntentFilter(ACTION_LOGOUT)

    companion object {
        const val ACTION_LOGOUT = "com.iflytek.inputmethod.action.USER_LOGOUT"
    }
}
