/*
 * Handles the network reply for a detail request and turns its recommended entries into
 * ExpressionPictureItem objects appended to the presenter's list. Every outcome clears loading,
 * sets a state code and reports to the presenter's callback. hasNext is forced false on success
 * and on a bad reply, but is left unchanged on a network error. onComplete clears the presenter's
 * stored request.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.GetSimpleExpDetail

class SimpleExpDetailListener(private val controller: RecommendDetailPresenter) :
    RequestListener<GetSimpleExpDetail.SimpleExpDetailResponse> {

    override fun onSuccess(data: GetSimpleExpDetail.SimpleExpDetailResponse?, requestId: Long) {
        handleResponse(
            data,
            requestId
        )
    }

    /**
     * Parses the response and populates the data list.
     */
    fun handleResponse(
        resp: GetSimpleExpDetail.SimpleExpDetailResponse?,
        @Suppress("UNUSED_PARAMETER") requestId: Long
    ) {
        // A null response or any retCode other than 000000 counts as failure, with state 99.
        if (resp == null || resp.base.retCode != "000000") {
            controller.loading = false
            controller.setHasNext(false)
            controller.setState(99)
            controller.callback?.onLoadFinish(ok = false)
            return
        }

        // Only the first detail entry is read. If it is missing, items is null and success is
        // still reported.
        val detail = resp.simpleExpDetail?.getOrNull(0)
        val items = detail?.recommendItemList
        if (!items.isNullOrEmpty()) {
            for (info in items) {
                // Entries lacking a resId, clientId or imgUrl are skipped.
                if (info.resId.isNullOrEmpty() ||
                    info.clientId.isNullOrEmpty() ||
                    info.imgUrl.isNullOrEmpty()
                ) {
                    continue
                }

                var duplicate = false
                // Entries are matched by clientId against the list, including items added earlier
                // in this loop. For example, entries c1, c1 with an empty list add only the first.
                // The cast requires every existing item to be an ExpressionPictureItem.
                for (existing in controller.getItems()) {
                    if ((existing as ExpressionPictureItem).getId() == info.clientId) {
                        duplicate = true
                        break
                    }
                }
                if (duplicate) continue

                // clientId fills the first and third arguments, and imgUrl fills the fourth and
                // fifth.
                val item = ExpressionPictureItem(
                    info.clientId,
                    info.resId,
                    info.clientId,
                    info.imgUrl,
                    info.imgUrl,
                    info.source,
                    info
                )
                item.setTag("99")
                controller.getItems().add(item)
            }
        }

        controller.loading = false
        controller.setHasNext(false)
        // State 0 and ok = true are reported even when no entry was added.
        controller.setState(0)
        controller.callback?.onLoadFinish(ok = true)
    }

    override fun onError(e: FlyNetException?, requestId: Long) {
        controller.loading = false
        controller.setState(2)
        controller.callback?.onLoadFinish(ok = false)
    }

    override fun onComplete(requestId: Long) {
        controller.setRequest(null)
    }
}
