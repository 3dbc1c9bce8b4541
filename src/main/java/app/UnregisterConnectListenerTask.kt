package app

import com.iflytek.inputmethod.depend.lovers.listener.IConnectStateListener

internal class UnregisterConnectListenerTask(
    private val service: LoverServiceImpl,
    private val listener: IConnectStateListener
) : Runnable {
    override fun run() {
        service.connectListeners.unregister(listener)
    }
}
