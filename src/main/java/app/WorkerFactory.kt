package app

/**
 * The service's WebSocket connection, run on the service thread and reporting to the service.
 */
internal class WorkerFactory(private val service: LoverServiceImpl) {
    fun createWorker(): ImWebSocketClient = ImWebSocketClient(service.handlerThread.looper, service)
}
