package app

import android.text.TextUtils

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils

/**
 * Runs the shopping panel's business search: a typed query is looked up after a short pause and
 * its goods are handed to the panel; a chosen item, or the search button, opens its page in the
 * keyboard's web page and ends the input.
 *
 * The goods and the "you may like" list come from the maker's shopping service, which this build
 * does not have: its stand-in finds no goods and recommends nothing, so the panel shows its
 * no-result text and the search button's page is the way to the goods.
 */
class BusinessPresenter(
    private val assistContext: AssistContext,
    private val view: ListContract.ListPresenter
) {
    private val results = ArrayList<AssistCardItem>()
    private val suggestions = ArrayList<AssistCardItem>()
    private var pendingSearch: Runnable? = null

    /**
     * Only the last query typed within SEARCH_DELAY_MS is looked up; the panel shows its loading
     * state until then.
     */
    fun requestSuggestions(query: String) {
        cancelPending()
        val search = Runnable {
            pendingSearch = null
            search(query)
        }
        pendingSearch = search
        view.open()
        assistContext.getExecutor().postDelayed(search, SEARCH_DELAY_MS)
    }

    private fun search(query: String) {
        results.clear()
        results.addAll(findGoods(query))
        view.hide()
        view.setItems(ArrayList(results), query)
        view.dismiss()
    }

    /**
     * Stand-in for the shopping service's goods search (a server this build does not have).
     */
    private fun findGoods(query: String): List<AssistCardItem> = emptyList()

    fun clearResults() {
        results.clear()
    }

    fun hasNoSuggestions(): Boolean = suggestions.isEmpty()

    fun getSuggestions(): List<AssistCardItem> = ArrayList(suggestions)

    /**
     * Drops a query that has not been looked up yet, and the loading state it started.
     */
    fun cancelPending() {
        val search = pendingSearch ?: return
        assistContext.getExecutor().removeCallback(search)
        pendingSearch = null
        view.hide()
    }

    fun reset() {
        cancelPending()
        results.clear()
        view.clear()
    }

    fun onCandidateSelected(type: Int, url: String) {
        openPage(url)
    }

    fun openSearchPage(type: Int, url: String) {
        openPage(url)
    }

    private fun openPage(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        try {
            CommonSettingUtils.launchMmpTopTranslateActivity(assistContext.getContext(), url, assistContext.getSessionId())
            assistContext.getImeInput().finishInput()
        } catch (e: Throwable) {
            CrashHelper.throwCatchException(e)
        }
    }

    companion object {
        private const val SEARCH_DELAY_MS = 300L
    }
}
