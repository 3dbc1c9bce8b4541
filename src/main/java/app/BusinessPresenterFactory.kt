/*
 * Creates a new BusinessPresenter on each call, passing the owner's assist context and the owner
 * panel itself.
 */
package app

internal class BusinessPresenterFactory(private val owner: AiSearchPanel) : () -> BusinessPresenter {
    override fun invoke(): BusinessPresenter {
        return createPresenter()
    }

    private fun createPresenter(): BusinessPresenter {
        return BusinessPresenter(owner.assistContext, owner)
    }
}
