package com.iflytek.inputmethod.widget.postsearch.interfaces

import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback

/**
 * Searches one kind of content page by page; the page's results go to the callback.
 */
interface ISearchContent<Data> {

    fun search(searchContent: String, pageNo: String, callback: LoadCallback<out Data>)
}
