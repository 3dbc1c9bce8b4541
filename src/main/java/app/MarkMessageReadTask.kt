/*
 * Sets the message's read flag and stores it through the service's session cache; without a cache,
 * nothing is stored.
 */
package app

import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo

/**
 * Stores one message as read.
 */
internal class MarkMessageReadTask(
    private val service: LoverServiceImpl,
    private val messageInfo: MessageInfo
) : Runnable {
    override fun run() {
        messageInfo.isRead = true
        service.sessionCache?.insert(messageInfo)
    }
}
