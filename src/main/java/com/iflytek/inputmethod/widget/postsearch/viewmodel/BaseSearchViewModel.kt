/*
 * Runs a card search through SearchResultModel and leaves the outcome to a subclass. search
 * records who triggered it, then passes this view model to the model as its LoadCallback, so the
 * subclass's onSuccess or onError receives the result. Those callbacks can read from to learn the
 * trigger.
 */
package com.iflytek.inputmethod.widget.postsearch.viewmodel

import com.iflytek.inputmethod.basemvvm.base.viewmodel.BaseViewModel
import com.iflytek.inputmethod.basemvvm.base.viewmodel.ViewState
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback
import com.iflytek.inputmethod.depend.datacollect.constants.LogConstants.SearchFrom
import com.iflytek.inputmethod.widget.postsearch.datasource.SearchResultModel

abstract class BaseSearchViewModel<Data> private constructor(model: SearchResultModel) :
    BaseViewModel<SearchResultModel, BaseSearchViewModel.SearchResultViewState<Data>>(model),
    LoadCallback<Data> {

    /**
     * Holds the trigger of the latest search and is null until the first one. A later search
     * overwrites it, so a callback for an earlier search reads the newer value.
     */
    protected var from: SearchFrom? = null

    /**
     * The primary constructor is private, so every instance makes its own SearchResultModel and
     * none can be passed in.
     */
    constructor() : this(SearchResultModel())

    /**
     * 搜索内容
     */
    fun search(type: Int, searchContent: String, pageNo: String, whoTrigger: SearchFrom) {
        // Set before the model is called, so it is in place when a callback reads it.
        this.from = whoTrigger
        model.search(type, searchContent, pageNo, this)
    }

    override fun getInitViewState(): SearchResultViewState<Data> {
        return SearchResultViewState()
    }

    abstract override fun onError(exception: Exception?)

    abstract override fun onSuccess(data: Data)

    class SearchResultViewState<Data> : ViewState() {

        // A new state starts as loading with no data.
        var state = STATE_LOADING

        var data: Data? = null

        companion object {
            const val STATE_LOADING = 1

            const val STATE_SUCCESS = 2

            const val STATE_NETWORK_ERROR = 3

            const val STATE_RESULT_EMPTY = 4

            const val STATE_REQUEST_ERROR = 5
        }

    }

}
