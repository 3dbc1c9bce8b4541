/*
 * Holds the latest text from setPendingText. When run, it passes that text and its length to the
 * input connection service's replaceTextInBatch, and does nothing if there is no core.
 */
package app

class ReplaceTextTask(private val owner: ImeInputController) : BaseTask() {

    private var pendingText: String = ""

    fun setPendingText(textToCommit: String) {
        this.pendingText = textToCommit
    }

    override fun execute() {
        owner.getImeCore()?.inputConnectionService?.replaceTextInBatch(pendingText, pendingText.length)
    }
}
