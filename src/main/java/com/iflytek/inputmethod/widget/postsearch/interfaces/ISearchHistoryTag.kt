package com.iflytek.inputmethod.widget.postsearch.interfaces

import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback

/**
 * Keeps the texts searched before, newest first.
 */
interface ISearchHistoryTag {

    fun requestSearchHistories(cbk: LoadCallback<List<String>>)

    fun requestClearHistoryItems()

    fun requestInsertSearchItem(searchContent: String?)
}
