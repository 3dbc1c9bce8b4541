/*
 * Holds the tag or text the user picked for a search, together with its trigger and a success
 * flag, and posts them to observers.
 */
package com.iflytek.inputmethod.widget.postsearch.viewmodel

import com.iflytek.inputmethod.basemvvm.base.viewmodel.BaseViewModel
import com.iflytek.inputmethod.basemvvm.base.viewmodel.ViewState
import com.iflytek.inputmethod.depend.datacollect.constants.LogConstants.SearchFrom
import com.iflytek.inputmethod.widget.postsearch.datasource.SearchModel

class SearchViewModel(model: SearchModel?) :
    BaseViewModel<SearchModel, SearchViewModel.PostSearchState>(model) {

    fun updateSelectedTag(type: Int, content: String, from: SearchFrom?) {
        // The item is saved through the model first. content and from then replace the earlier
        // values.
        model.requestInsertSearchItem(type, content)
        viewState.value?.content = content
        viewState.value?.from = from
        postViewState(viewState.value)
    }

    fun updateSearchSuccessEvent(isSuccess: Boolean) {
        // The flag stays as set until the next call changes it.
        viewState.value?.searchSuccessEvent = isSuccess
        postViewState(viewState.value)
    }

    override fun getInitViewState(): PostSearchState {
        return PostSearchState()
    }

    class PostSearchState : ViewState() {

        var content: String? = null

        var from: SearchFrom? = null

        /**
         * Null until the first success or failure is reported.
         */
        var searchSuccessEvent: Boolean? = null
    }
}
