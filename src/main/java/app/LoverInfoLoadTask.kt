package app

import com.iflytek.inputmethod.depend.config.settings.AssistSettings
/**
 * Asks the relation server who the user's lover is. A delayed load only asks when the query
 * interval allows it. An answer replaces, caches and broadcasts the lover; when the server can't
 * answer, the cached lover is used if none is held (a user who is not signed in has none).
 */
internal class LoverInfoLoadTask(
    private val service: LoverServiceImpl,
    private val isDelay: Boolean
) : Runnable {
    override fun run() {
        service.bindingController.queryLover(isDelay) { info, answered ->
            service.handler.post {
                val myId = AssistSettings.getUserId()
                val newInfo = if (answered) info else service.loverInfo ?: myId?.let { service.cacheManager?.findByMyId(it) }
                if (answered) {
                    if (newInfo != null) {
                        service.cacheManager?.insert(newInfo)
                    } else if (myId != null) {
                        service.cacheManager?.deleteByMyId(myId)
                    }
                }
                service.loverInfo = newInfo
                service.state = if (newInfo != null) 1 else 0
                service.configStore.loverInfo = newInfo
                SessionUtils.broadcastToListeners(service.loverStateListeners) {
                    it.onLoverInfoChange(newInfo, 0)
                }
            }
        }
    }
}
