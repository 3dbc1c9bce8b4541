package com.iflytek.inputmethod.widget.postsearch.datasource

import com.iflytek.inputmethod.basemvvm.datasource.interfaces.IModel
import com.iflytek.inputmethod.widget.postsearch.SearchManager

/**
 * Data source of the search screen itself: a text searched is added to the history of its type.
 */
class SearchModel : IModel {

    override fun release() {
    }

    /** With no history source for the type, nothing is kept. */
    fun requestInsertSearchItem(type: Int, searchContent: String?) {
        SearchManager.getHistoryTag(type)?.requestInsertSearchItem(searchContent)
    }
}
