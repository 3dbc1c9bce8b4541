package app

/**
 * Pulls the messages sent while the user was offline and hands them to the service's receiver.
 */
internal class ConnectionHandlerFactory(private val service: LoverServiceImpl) {
    fun createConnectionHandler(): OfflineMessagePuller =
        OfflineMessagePuller(service.handlerThread.looper, service.messageStore, service.messageDispatcher)
}
