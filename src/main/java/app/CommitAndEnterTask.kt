/*
 * Commits the given text through the owner, then triggers the send editor action when pressEnter
 * is set.
 */
package app

class CommitAndEnterTask(
    private val owner: ImeInputController,
    private val text: String,
    private val pressEnter: Boolean,
) : BaseTask() {

    override fun execute() {
        owner.setPendingText(text)

        if (pressEnter) {
            owner.performEnter()
        }
    }
}
