/*
 * Posts the emoji resource request from the serial emoji queue.
 */
package app

internal class WechatEmojiRefreshTask(private val manager: WechatEmojiManager) : Runnable {

    override fun run() {
        manager.sendEmojiRequest()
    }
}
