/*
 * Marks each listed message read and inserts it into the service's session cache; with no cache
 * the task ends and nothing is marked.
 */
package app

import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo

/**
 * Stores each message of the list as read.
 */
internal class NotifyReadMessageListTask(
    private val service: LoverServiceImpl,
    private val list: List<MessageInfo>
) : Runnable {
    override fun run() {
        val store = service.sessionCache ?: return
        for (message in list) {
            message.isRead = true
            store.insert(message)
        }
    }
}
