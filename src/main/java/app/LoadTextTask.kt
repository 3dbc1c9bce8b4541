/*
 * Task that, when the module has a picture view, searches with the IME's committed text, or with
 * an empty string when there is none.
 */
package app

class LoadTextTask(
    private val helper: DoutuModule,
    private val assistContext: AssistContext
) : BaseTask() {
    override fun execute() {
        DoutuModule.getPictureView(helper)?.also {
            DoutuModule.searchText(helper, assistContext.imeInput.committedText(false) ?: "")
        }
    }
}
