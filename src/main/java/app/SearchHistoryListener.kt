/*
 * Forwards a loaded search history list, which may be null, straight to the owning HotTagView.
 */
package app

import com.iflytek.inputmethod.depend.input.search.SearchHistory
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

internal class SearchHistoryListener(private val owner: HotTagView) : OnSimpleFinishListener<List<SearchHistory>> {
    override fun onFinish(result: List<SearchHistory>?) {
        onHistoryLoaded(result)
    }

    private fun onHistoryLoaded(history: List<SearchHistory>?) {
        owner.showSearchHistory(history)
    }
}
