/*
 * Pages picture search results for one search text into its item list and reports page and
 * exposure info. The caller sets the terms and category before loading. loadData starts a request
 * and sets the loading flag. DoutuLoadCallback appends the results, sets the state and the
 * next-page flag, and clears the loading flag.
 */
package app

import android.content.Context
import android.os.Bundle
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent

class DoutuSearchController2(context: Context, private val environment: ExpressionCallback) : AbstractExpressionPresenter(context) {

    private val loader: DoutuDataManager = DoutuDataManager(context, environment.inputData, environment.assistProcessService)
    private var text: String? = null
    private var from: String? = null
    internal var category: String? = null
    private val loadCallback = DoutuLoadCallback(this)

    fun setSearchTerms(text: String?, from: String?) {
        this.text = text
        this.from = from
    }

    fun setCategory(category: String?) {
        this.category = category
    }

    override fun loadData() {
        // The guards run in order. With no next page, it reports success with state 0. During a
        // load in progress, the call is ignored. Without a network, it reports failure with state
        // 1. Only otherwise is the loading flag set.
        if (!hasNext()) {
            setState(0)
            callback?.onLoadFinish(true)
            return
        }
        if (isDataLoading()) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setState(1)
            if (callback != null) {
                callback?.onLoadFinish(false)
            }
            return
        }
        setLoading(true)
        // An empty item list requests the first page, and a non-empty one requests a further page.
        if (getItems().isEmpty()) {
            loader.searchPicturesWithTemplate(text, loadCallback)
        } else {
            loader.searchMorePicturesWithTemplate(text, loadCallback)
        }
    }

    override fun getCurrentInfo(): Triple<Int, String, String?> {
        val drawableId = R.drawable.hint_image_no_search_result
        val resString = getContext().resources.getString(R.string.doutu_search_no_result)
        return Triple(drawableId, resString, null as String?)
    }

    override fun getPageInfo(pageId: Int): Triple<Int?, String, String?> {
        // Page 5 is the state DoutuLoadCallback sets for reason "000002". It shows the same
        // no-result hint as getCurrentInfo.
        if (pageId == 5) {
            return Triple(R.drawable.hint_image_no_search_result, getContext().resources.getString(R.string.doutu_search_no_result), null)
        }
        return super.getPageInfo(pageId)
    }

    override fun hasMoreContent(): Boolean {
        return true
    }

    public override fun setLoadFinishListener(listener: ExpressionView.OnLoadFinishListener?) {
        assignCallback(listener)
    }

    override fun collectExposeItems(eventId: String?, bundle: Bundle?, extra: Map<String, String>?) {
        val params = HashMap<String?, String?>()
        val searchText = text
        if (searchText != null) params.put("i_text", searchText)
        val fromText = from
        if (fromText != null) {
            params.put("d_from", fromText)
            params.put("i_from", fromText)
        }
        val totalItems = getItemCount()
        val currentPage = pageIndex
        // d_type is "0" for an empty first page, "1" whenever any item exists, and "2" for an
        // empty later page.
        if (currentPage == 0 && totalItems == 0) {
            params.put("d_type", "0")
        } else if (totalItems > 0) {
            params.put("d_type", "1")
        } else {
            params.put("d_type", "2")
        }

        val currentDisplayedItems = getCurrentItems()
        if (currentDisplayedItems != null && !currentDisplayedItems.isEmpty()) {
            // Only picture items with a non-empty resource id are reported.
            val exposeItems: List<Any?>? = currentDisplayedItems.filter{ it is ExpressionPictureItem && !it.getResId().isNullOrEmpty()}
            if (exposeItems != null && !exposeItems.isEmpty()) {
                // Each entry pairs a resource id with its 1-based index in the full list. Ids "x"
                // and "y" at indices 0 and 3 give "x_1,y_4".
                params.put("i_id_position", exposeItems.joinToString(",") { exprItem -> "${(exprItem as ExpressionPictureItem).getResId()}_${getItems().indexOf(exprItem) + 1}" })
                params.put("i_id_source", exposeItems.joinToString(",") { exprItem -> "${(exprItem as ExpressionPictureItem).getResId()}_${exprItem.getSource()}" })
            }
        }
        val packageName = environment.inputData?.currentEditPackageName
        if (packageName != null) {
            params.put("i_package", packageName)
        }
        if (extra != null) {
            // The extra entries go in last, so they override keys with the same name.
            params.putAll(extra)
        }
        LogAgent.collectOpLog("FT36037", params)
    }
}
