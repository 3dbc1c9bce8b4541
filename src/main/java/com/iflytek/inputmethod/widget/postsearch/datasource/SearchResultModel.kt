/*
 * Forwards a search for a type, query and page to the search handler from SearchManager, or
 * reports error 10001 when none exists.
 */
package com.iflytek.inputmethod.widget.postsearch.datasource

import com.iflytek.inputmethod.basemvvm.datasource.exception.ErrorInfo
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.IModel
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback
import com.iflytek.inputmethod.widget.postsearch.SearchManager

class SearchResultModel : IModel {
    override fun release() {

    }

    fun <Data> search(type: Int, searchContent: String, pageNo: String, callback: LoadCallback<Data>) {
        val search = SearchManager.getSearch(type)
        if (search != null) {
            // The unchecked cast lets a callback of any Data type pass to the handler's search.
            search.search(searchContent, pageNo, callback as LoadCallback<out Any>)
        } else {
            callback.onError(ErrorInfo(10001.toString()))
        }
    }
}
