package app

import com.iflytek.inputmethod.depend.lovers.listener.IMessageListener

internal class UnregisterMessageListenerTask(
    private val service: LoverServiceImpl,
    private val listener: IMessageListener
) : Runnable {
    override fun run() {
        service.messageListeners.unregister(listener)
    }
}
