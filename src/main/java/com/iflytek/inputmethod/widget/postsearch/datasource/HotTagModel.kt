/*
 * Looks up the hot-tag or history handler for a type from SearchManager and forwards each request
 * to it.
 */
package com.iflytek.inputmethod.widget.postsearch.datasource

import com.iflytek.inputmethod.basemvvm.datasource.exception.ErrorInfo
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.IModel
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback
import com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos
import com.iflytek.inputmethod.widget.postsearch.SearchManager

class HotTagModel : IModel {


    override fun release() {

    }

    fun requestTags(type: Int, cbk: LoadCallback<ListLabelProtos.ListLabelResponse>) {
        // When no handler exists for the type, the callback gets an ErrorInfo carrying code 10001
        // instead of data.
        val tag = SearchManager.getHotTag(type)
        if (tag != null) {
            tag.requestTags(cbk)
        } else {
            cbk.onError(ErrorInfo(10001.toString()))
        }
    }

    fun requestSearchHistories(type: Int, cbk: LoadCallback<List<String>>) {
        val tag = SearchManager.getHistoryTag(type)
        if (tag != null) {
            tag.requestSearchHistories(cbk)
        } else {
            cbk.onError(ErrorInfo(10001.toString()))
        }
    }

    /**
     * With no history handler for the type, clearing does nothing and reports nothing.
     */
    fun requestClearHistoryItems(type: Int) {
        val tag = SearchManager.getHistoryTag(type)
        tag?.requestClearHistoryItems()
    }
}
