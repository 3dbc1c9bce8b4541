package app

import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.lovers.contents.MessageContents
import com.iflytek.inputmethod.depend.lovers.entities.MessageInfo
import com.iflytek.inputmethod.depend.lovers.listener.IUnReadMessageListener

/**
 * Answers the unread messages of one type that the bound lover sent to the user, newest first.
 */
internal class UnReadInfoTask(
    private val service: LoverServiceImpl,
    private val msgType: Int,
    private val listener: IUnReadMessageListener
) : Runnable {
    override fun run() {
        listener.onUnReadMessage(unreadMessages(service, msgType))
    }

    companion object {
        fun unreadMessages(service: LoverServiceImpl, msgType: Int): List<MessageInfo> {
            val loverId = service.loverInfo?.loverId ?: return emptyList()
            val myId = AssistSettings.getUserId()
            val store = service.sessionCache ?: return emptyList()
            // TYPE_MSG_ALL asks for the unread messages of every type.
            val all = (if (msgType == MessageContents.TYPE_MSG_ALL) {
                store.findByRecipientSender(myId, loverId)
            } else {
                store.findByTypeRecipientSender(msgType, myId, loverId)
            }) ?: return emptyList()
            return all.filterNotNull().filter { !it.isRead }
        }
    }
}
