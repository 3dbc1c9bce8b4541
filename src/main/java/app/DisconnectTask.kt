package app

/**
 * Closes the connection on purpose: no reconnect, no offline pull, and the held config is
 * dropped, so isConnect answers false.
 */
internal class DisconnectTask(private val service: LoverServiceImpl) : Runnable {
    override fun run() {
        service.connectionManager.cancelReconnect()
        service.heartbeat.stop()
        service.connectionManager.closeSocket()
        service.configStore.reset()
        SessionUtils.broadcastToListeners(service.connectListeners) { it.connectBreak() }
    }
}
