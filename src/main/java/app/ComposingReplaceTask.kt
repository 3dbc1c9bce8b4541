/*
 * Reusable task that either swaps a previously written tail for new text or appends the new text.
 * It then reports the resulting cursor position to the callback.
 */
package app

class ComposingReplaceTask(
    private val owner: ImeInputController
) : BaseTask() {

    private var text: String = ""
    private var lastContent: String = ""
    private var callback: TranslateModeListener? = null
    private var lastLength = 0

    fun setReplaceParams(textToCommit: String, lastContent: String, lastLength: Int, callback: TranslateModeListener?) {
        text = textToCommit
        this.lastContent = lastContent
        this.callback = callback
        this.lastLength = lastLength
    }

    override fun execute() {
        var fullText = owner.committedText() ?: ""
        var cursorPos = fullText.length
        // Replace only if the field still has the length recorded at lastLength and still ends
        // with the non-empty lastContent. For example, "hello wor" (9) with lastLength 9,
        // lastContent "wor" and text "world" replaces 6..9 and reports 9-3+5=11.
        val shouldReplace = fullText.length == lastLength && fullText.endsWith(lastContent) && lastContent.isNotEmpty()

        if (shouldReplace) {
            cursorPos = fullText.length - lastContent.length + text.length
            owner.replaceTextInBatch(fullText.length - lastContent.length, fullText.length, text, cursorPos)
        } else {
            // Appending, for example "hello" plus "xyz", reports 5+3=8.
            owner.setPendingText(text)
            cursorPos += text.length
        }

        callback?.onResult(true, cursorPos)
    }
}
