/*
 * Forwards a loaded hot word list to the view as state 2, but only while the presenter reports its
 * view attached; load errors go to showError with state 2.
 */
package app

import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback

internal class HotWordListLoadCallback(
    private val presenter: HotWordSharePresenter
) : LoadCallback<List<HotWord>> {

    override fun onSuccess(data: List<HotWord>) {
        handleHotWordList(data)
    }

    override fun onError(exception: Exception?) {
        presenter.showError(exception, 2)
    }

    fun handleHotWordList(data: List<HotWord>) {
        if (!presenter.isViewAttached) {
            return
        }

        presenter.view?.showWordCards(data, 2)
    }
}
