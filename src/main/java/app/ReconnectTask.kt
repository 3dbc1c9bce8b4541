package app

/**
 * Runs a while after the socket opened: if the server has not sent its config by then, the
 * socket is dropped and opened again.
 */
internal class ReconnectTask(private val service: LoverServiceImpl) : Runnable {
    override fun run() {
        if (!service.isConnect()) {
            service.connectionManager.closeSocket()
            service.connectionManager.scheduleReconnect(0L)
        }
    }
}
