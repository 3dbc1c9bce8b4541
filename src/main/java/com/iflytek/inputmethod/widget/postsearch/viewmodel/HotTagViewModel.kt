/*
 * Loads cloud hot tags and local search histories through HotTagModel and keeps both in one
 * HotTagViewState. state tells which of the two last changed. Each request changes the current
 * state object in place and then posts it. A result for one list leaves the other list as it was,
 * so one posted state can carry both.
 */
package com.iflytek.inputmethod.widget.postsearch.viewmodel

import com.iflytek.inputmethod.basemvvm.base.viewmodel.BaseViewModel
import com.iflytek.inputmethod.basemvvm.base.viewmodel.ViewState
import com.iflytek.inputmethod.basemvvm.datasource.interfaces.LoadCallback
import com.iflytek.inputmethod.blc.pb.nano.ListLabelProtos
import com.iflytek.inputmethod.widget.postsearch.datasource.HotTagModel

class HotTagViewModel(model: HotTagModel) :
    BaseViewModel<HotTagModel, HotTagViewModel.HotTagViewState>(model) {

    fun requestTags(type: Int) {
        model.requestTags(type, object : LoadCallback<ListLabelProtos.ListLabelResponse> {
            override fun onSuccess(data: ListLabelProtos.ListLabelResponse?) {
                // A null response leaves tagList null, yet state is still set to success.
                viewState.value?.tagList = data?.labels?.toList()
                viewState.value?.state = HotTagViewState.STATE_CLOUD_TAG_SUCCESS
                postViewState(viewState.value)
            }

            override fun onError(exception: Exception?) {
                // An error drops any earlier tags, so observers get a null list along with the
                // error state.
                viewState.value?.tagList = null
                viewState.value?.state = HotTagViewState.STATE_CLOUD_TAG_ERROR
                postViewState(viewState.value)
            }
        })
    }

    fun requestSearchHistories(type: Int) {
        model.requestSearchHistories(type, object : LoadCallback<List<String>> {
            override fun onSuccess(data: List<String>) {
                // Both fields are set before the single post, so observers see them together.
                viewState.value?.state = HotTagViewState.STATE_HISTORY_TAG_SUCCESS
                viewState.value?.searchHistories = data
                postViewState(viewState.value)
            }

            override fun onError(exception: Exception?) {
                // Unlike a tag error, this keeps any earlier histories in searchHistories.
                viewState.value?.state = HotTagViewState.STATE_HISTORY_TAG_ERROR
                postViewState(viewState.value)
            }
        })
    }

    /**
     * 清理历史记录
     */
    fun requestClearHistories(type: Int) {
        // The emptied list is posted at once, before the model is asked to delete anything. The
        // view shows no history even if that deletion fails.
        viewState.value?.searchHistories = null
        viewState.value?.state = HotTagViewState.STATE_HISTORY_TAG_SUCCESS
        postViewState(viewState.value)

        model.requestClearHistoryItems(type)
    }

    override fun getInitViewState(): HotTagViewState {
        return HotTagViewState()
    }

    class HotTagViewState : ViewState() {

        /**
         * The initial value is private and matches no public constant. A fresh state therefore
         * matches none of the states that observers can test.
         */
        var state = STATE_CANCEL

        var tagList: List<ListLabelProtos.LabelInfo>? = null

        var searchHistories: List<String>? = null

        companion object {

            private const val STATE_CANCEL = 0

            const val STATE_LOADING = 1

            const val STATE_CLOUD_TAG_SUCCESS = 2

            const val STATE_CLOUD_TAG_ERROR = 3

            const val STATE_HISTORY_TAG_SUCCESS = 4

            const val STATE_HISTORY_TAG_ERROR = 5

        }

    }

}
