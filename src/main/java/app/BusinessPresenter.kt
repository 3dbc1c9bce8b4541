package app

import android.net.Uri
import android.text.TextUtils

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.lib.net.request.CallBack
import com.iflytek.inputmethod.blc.net.request.SimpleGetRequest
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import com.iflytek.inputmethod.depend.settingprocess.utils.CommonSettingUtils
import okhttp3.Call
import org.json.JSONObject

/**
 * Runs the shopping panel's business search: a typed query is looked up after a short pause and
 * its goods are handed to the panel; a chosen item, or the search button, opens its page in the
 * keyboard's web page and ends the input.
 *
 * The goods come from the shopping server (server key "getffkdmaterial"): a GET with the query as
 * "q=..." is answered with JSON, {"goods": [{"id", "title", "url", "image", "price",
 * "originPrice"}, ...]}, a message of this build's own; found goods are followed by the list's
 * "more" footer. Nothing fills the "you may like" list.
 */
class BusinessPresenter(
    private val assistContext: AssistContext,
    private val view: ListContract.ListPresenter
) {
    private val results = ArrayList<AssistCardItem>()
    private val suggestions = ArrayList<AssistCardItem>()
    private var pendingSearch: Runnable? = null
    private var request: SimpleGetRequest? = null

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
        val url = Uri.parse(UrlAddresses.getUrlNonblocking("getffkdmaterial")).buildUpon()
            .appendQueryParameter("q", query).build().toString()
        request = SimpleGetRequest().also {
            it.setUrl(url)
            it.setCallback(object : CallBack {
                override fun onSuccess(call: Call?, responseData: ByteArray?) {
                    showGoods(query, readGoods(responseData))
                }

                override fun onFailure(call: Call?, e: FlyNetException?) {
                    showGoods(query, emptyList())
                }
            })
            it.enqueue()
        }
    }

    private fun showGoods(query: String, goods: List<AssistCardItem>) {
        request = null
        results.clear()
        results.addAll(goods)
        view.hide()
        view.setItems(ArrayList(results), query)
        view.dismiss()
    }

    /** The answer's goods, then the "more" footer; none when it holds none or can't be read. */
    private fun readGoods(answer: ByteArray?): List<AssistCardItem> {
        val goods = ArrayList<AssistCardItem>()
        try {
            val list = JSONObject(String(answer ?: ByteArray(0), Charsets.UTF_8)).optJSONArray("goods")
            for (i in 0 until (list?.length() ?: 0)) {
                val entry = list!!.getJSONObject(i)
                goods.add(AssistCardItem().apply {
                    id = entry.optString("id")
                    content = entry.optString("title")
                    url = entry.optString("url")
                    imageUrl = entry.optString("image")
                    businessPrice = entry.optString("price")
                    originPrice = entry.optString("originPrice")
                })
            }
        } catch (e: Exception) {
            return emptyList()
        }
        if (goods.isNotEmpty()) {
            goods.add(AssistCardItem().apply { type = 1 })
        }
        return goods
    }

    fun clearResults() {
        results.clear()
    }

    fun hasNoSuggestions(): Boolean = suggestions.isEmpty()

    fun getSuggestions(): List<AssistCardItem> = ArrayList(suggestions)

    /**
     * Drops a query that has not been looked up yet or is being looked up, and the loading state
     * it started.
     */
    fun cancelPending() {
        val running = request
        request = null
        running?.cancel()
        val search = pendingSearch
        if (search == null && running == null) return
        if (search != null) assistContext.getExecutor().removeCallback(search)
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
