/*
 * Creates a new AiSearchPresenter on each call, passing the owner's assist context and the owner
 * panel.
 */
package app

internal class HistoryPresenterFactory(private val owner: AiSearchPanel2) : () -> AiSearchPresenter {
    override fun invoke(): AiSearchPresenter {
        return createPresenter()
    }

    internal fun createPresenter(): AiSearchPresenter {
        return AiSearchPresenter(owner.assistContext, owner)
    }
}
