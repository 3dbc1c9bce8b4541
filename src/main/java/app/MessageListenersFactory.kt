/*
 * Creates an empty remote callback list that holds registered message listeners.
 */
package app

import android.os.RemoteCallbackList

import com.iflytek.inputmethod.depend.lovers.listener.IMessageListener

internal class MessageListenersFactory {
    fun createMessageListeners(): RemoteCallbackList<IMessageListener> = RemoteCallbackList()
}
