package app

import com.iflytek.inputmethod.depend.lovers.listener.ILoverStateListener

internal class UnregisterLoverListenerTask(
    private val service: LoverServiceImpl,
    private val listener: ILoverStateListener
) : Runnable {
    override fun run() {
        service.loverStateListeners.unregister(listener)
    }
}
