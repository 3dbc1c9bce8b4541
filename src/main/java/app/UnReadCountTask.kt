package app

import com.iflytek.inputmethod.depend.lovers.listener.IUnReadMessageListener

/**
 * Answers how many messages of one type from the bound lover are unread.
 */
internal class UnReadCountTask(
    private val service: LoverServiceImpl,
    private val msgType: Int,
    private val listener: IUnReadMessageListener
) : Runnable {
    override fun run() {
        listener.onUnReadMessageCount(UnReadInfoTask.unreadMessages(service, msgType).size)
    }
}
