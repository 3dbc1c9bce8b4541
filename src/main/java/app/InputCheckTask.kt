/*
 * Delayed task that runs the handler's emoji check on the text before the cursor.
 */
package app

/**
 * 检查光标前输入的表情
 */
class InputCheckTask(private val owner: EmojiNewLineHandler) : SafeRunnable() {
    override fun execute() {
        owner.checkEmojiInput()
    }
}
