/*
 * Turns a card search response into a SearchResultViewState and logs every outcome as op log
 * FT52074. d_type is "0" for no cards, "1" for cards and "2" for an error. d_from is the trigger's
 * value, or the text "null" when from is null.
 */
package com.iflytek.inputmethod.widget.postsearch.viewmodel

import com.iflytek.inputmethod.basemvvm.datasource.exception.ErrorInfo
import com.iflytek.inputmethod.blc.pb.app.nano.Card2Proto
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.datacollect.LogAgent

class SearchResultViewModel : BaseSearchViewModel<Card2Proto.GetCardsResponse>() {

    override fun onSuccess(data: Card2Proto.GetCardsResponse) {
        val cards = data.cards
        // Covers both a null and an empty card list. data keeps whatever it held before, and only
        // state changes.
        if (cards.isNullOrEmpty()) {
            LogAgent.collectOpLog(
                "FT52074",
                MapUtils.create()
                    .append("d_from", from?.value.toString())
                    .append("d_type", "0")
                    .map()
            )

            viewState.value?.state = SearchResultViewState.STATE_RESULT_EMPTY
        } else {
            LogAgent.collectOpLog(
                "FT52074",
                MapUtils.create()
                    .append("d_from", from?.value.toString())
                    .append("d_type", "1")
                    .map()
            )

            viewState.value?.data = data
            viewState.value?.state = SearchResultViewState.STATE_SUCCESS
        }
        postViewState(viewState.value)
    }

    override fun onError(exception: Exception?) {
        LogAgent.collectOpLog(
            "FT52074",
            MapUtils.create()
                .append("d_from", from?.value.toString())
                .append("d_type", "2")
                .map()
        )
        //网络未连接错误
        var errorState = SearchResultViewState.STATE_NETWORK_ERROR
        // A non-ErrorInfo exception stays a network error, and so does an ErrorInfo with code
        // "701". Any other code, for example "500", becomes STATE_REQUEST_ERROR.
        if (exception is ErrorInfo) {
            //服务端通信错误
            if (!("701" == exception.code)) {
                errorState = SearchResultViewState.STATE_REQUEST_ERROR
            }
        }
        // A repeat of the current error state is not posted again, though the log above is still
        // written. A success is always posted.
        if (viewState.value?.state == errorState) {
            return
        }
        viewState.value?.state = errorState
        postViewState(viewState.value)
    }

}
