/*
 * Keeps up to ten recent search strings in memory, newest first, mirrored to the
 * "post_search_history" setting as one comma-joined string. The list is loaded once at
 * construction, and each insert or clear edits the list and then writes it back.
 */
package com.iflytek.inputmethod.widget.postsearch.datasource

import android.text.TextUtils
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.IModel
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import java.util.LinkedList

class HistoryModel : IModel {

    companion object {
        private const val DELIMITER = ","
        private const val SEARCH_HISTORIES_MAX_COUNT = 10
    }

    private var historyList: LinkedList<String>? = null

    init {
        if (historyList == null) {
            historyList = LinkedList()
            // Splitting can yield empty pieces, such as from doubled commas, and these are skipped
            // so they never become history items.
            val tags = RunConfig.getString("post_search_history", "").split(DELIMITER)
            for (item in tags) {
                if (item.isNotEmpty()) {
                    historyList?.add(item)
                }
            }
        }
    }

    override fun release() {

    }

    fun requestSearchHistories(cbk: LoadCallback<List<String>>) {
        cbk.onSuccess(historyList)
    }

    fun requestClearHistoryItems() {
        historyList?.clear()
        updateHistoryToLocal()
    }

    fun requestInsertSearchItem(searchContent: String?) {
        if (searchContent == null) return

        if (searchContent.isNotEmpty()) {
            // A comma inside an item is kept as a full-width comma so it stays one item on reload.
            val item = searchContent.replace(DELIMITER, "，")
            // Removing an equal entry before adding at the front moves a repeated search to the
            // top instead of duplicating it; with ten stored items a new one makes eleven, and the
            // loop drops the oldest from the tail.
            historyList?.remove(item)
            historyList?.addFirst(item)
            while ((historyList?.size ?: 0) > SEARCH_HISTORIES_MAX_COUNT) {
                historyList?.removeLast()
            }
        }

        updateHistoryToLocal()
    }

    private fun updateHistoryToLocal() {
        historyList?.let {
            val content = TextUtils.join(DELIMITER, it)
            val orignalContent = RunConfig.getString("post_search_history")
            if (!TextUtils.equals(content, orignalContent)) {
                RunConfig.setString("post_search_history", content)
            }
        }
    }

}
