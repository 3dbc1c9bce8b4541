/*
 * Builds the RemoteCallbackList that holds the registered lover state listeners.
 */
package app

import android.os.RemoteCallbackList

import com.iflytek.inputmethod.depend.lovers.listener.ILoverStateListener

internal class LoverListenersFactory {
    fun createLoverListeners(): RemoteCallbackList<ILoverStateListener> = RemoteCallbackList()
}
