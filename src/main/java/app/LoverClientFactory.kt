package app

/**
 * The receiver of the frames that arrive on the service's connection.
 */
internal class LoverClientFactory(private val service: LoverServiceImpl) {
    fun createLoverClient(): LoverMessageReceiver =
        LoverMessageReceiver(service, service.configStore, service.messageListeners, service.sessionCache)
}
