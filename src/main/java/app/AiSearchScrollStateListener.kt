/*
 * Forwards the scroll view's scrolling flag to the panel's presenter, when set.
 */
package app

class AiSearchScrollStateListener(val owner: AiSearchPanel) : (Boolean) -> Unit {
    override fun invoke(scrolling: Boolean) {
        owner.presenter?.onSelectionChanged(scrolling)
    }
}
