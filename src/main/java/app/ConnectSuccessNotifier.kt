/*
 * Calls the listener's connectSuccess directly, on the caller's thread.
 */
package app

import com.iflytek.inputmethod.depend.lovers.listener.IConnectStateListener

internal class ConnectSuccessNotifier {
    fun notifyConnectSuccess(listener: IConnectStateListener) {
        listener.connectSuccess()
    }
}
