/*
 * Wraps a single loaded hot word in a one-element list for showWordCards with state 1, only while
 * the view is attached; errors go to showError with state 1.
 */
package app

import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback

internal class HotWordLoadCallback(
    private val presenter: HotWordSharePresenter
) : LoadCallback<HotWord> {

    override fun onSuccess(data: HotWord) {
        handleHotWord(data)
    }

    override fun onError(exception: Exception?) {
        presenter.showError(exception, 1)
    }

    private fun handleHotWord(data: HotWord) {
        if (!presenter.isViewAttached) {
            return
        }

        presenter.view?.showWordCards(arrayListOf(data), 1)
    }
}
