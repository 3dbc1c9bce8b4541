/*
 * Forwards the Boolean it is invoked with to the presenter's onSelectionChanged, and does nothing
 * while presenter is null.
 */
package app

internal class SearchResultCallback(private val owner: AiSearchPanel2) : (Boolean) -> Unit {
    override fun invoke(hasResults: Boolean) {
        dispatchFlag(hasResults)
    }

    private fun dispatchFlag(hasResults: Boolean) {
        owner.presenter?.onSelectionChanged(hasResults)
    }
}
