/*
 * Clears the view's loading flag when posted by hideLoadingOnMain.
 */
package app

internal class HideLoadingRunnable(
    private val presenter: HotWordSharePresenter
) : Runnable {

    override fun run() {
        presenter.view?.setLoading(false)
    }
}
