/*
 * Reusable commit task. setCommitParams stores the text, enter flag and callback, and execute
 * later commits the text if it is non-empty and optionally performs send.
 */
package app

class CommitTask(
    private val owner: ImeInputController
) : BaseTask() {

    private var text: String = ""
    private var sendEnter: Boolean = false
    private var callback: TranslateModeListener? = null

    fun setCommitParams(textToCommit: String, sendEnter: Boolean, callback: TranslateModeListener? = null) {
        text = textToCommit
        this.sendEnter = sendEnter
        this.callback = callback
    }

    override fun execute() {
        if (text.isNotEmpty()) {
            owner.setPendingText(text)
        }

        if (sendEnter) {
            owner.performEnter()
        }

        // Reports true with position 0, regardless of what was committed.
        callback?.onResult(true, 0)
    }
}
