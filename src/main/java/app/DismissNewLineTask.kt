/*
 * Hides the emoji new line when run: it always clears the owner's visible flag, then dismisses the
 * view either unconditionally or, when the composing flag is set, only while the core shows
 * composing text.
 */
package app

/**
 * 隐藏表情新行
 * composing=true: 仅在存在合成文本时隐藏
 */
class DismissNewLineTask(private val owner: EmojiNewLineHandler) : SafeRunnable() {
    private var composing = false

    fun setComposing(composing: Boolean) {
        this.composing = composing
    }

    override fun execute() {
        owner.visible = false
        if (composing) {
            val composingText = owner.assistContext.imeInput.imeCore?.composingDisplayText ?: ""
            if (composingText.isNotEmpty()) {
                dismissNewLine()
            }
        } else {
            dismissNewLine()
        }
    }

    private fun dismissNewLine() {
        // Returns if the view was never inflated; clearing currentWord makes later button clicks
        // do nothing.
        val view = owner.newLineView ?: return
        owner.currentWord = ""
        owner.assistContext.smartAssistantDisplay?.dismissNewLine(view)
    }
}
