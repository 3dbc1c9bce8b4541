package app

/**
 * The service's sender: it sends over the service's connection and tells the message listeners.
 */
internal class MessageDispatcherFactory(private val service: LoverServiceImpl) {
    fun createMessageDispatcher(): MessageSender =
        MessageSender(service.handlerThread.looper, service.messageListeners, service.connectionManager)
}
