/*
 * Handles the response to a collection's tag summary request. A valid response with summaries sets
 * tagLoaded and goes on to load pictures. A valid but empty response ends paging with state 4,
 * which the presenter shows as an unavailable collection. Errors and invalid responses end the
 * load with state 2, and onComplete clears the stored request in every case.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.tag.nano.GetTagSummary

class TagSummaryRequestListener(private val presenter: DoutuCollectionPresenter) :
    RequestListener<GetTagSummary.GetTagSummaryResponse> {
    override fun onSuccess(result: GetTagSummary.GetTagSummaryResponse?, requestId: Long) {
        handleTagSummary(result, requestId)
    }

    override fun onError(exception: FlyNetException?, requestId: Long) {
        presenter.setLoading(false)
        presenter.setState(2)
        presenter.callback?.onLoadFinish(false)
    }

    override fun onComplete(requestId: Long) {
        presenter.setRequest(null)
    }

    private fun handleTagSummary(result: GetTagSummary.GetTagSummaryResponse?, requestId: Long) {
        // Only a response whose base retCode is "000000" is handled. A null or other result
        // is treated as a load error.
        val tagSummary = result?.takeIf { it.base.retCode == "000000" }
        if (tagSummary != null) {
            // This is set before the empty check, so even an empty summary is not requested again.
            presenter.tagLoaded = true

            val tagSummaryList = tagSummary.tagSummaries
            if (tagSummaryList.isNullOrEmpty()) {
                presenter.setLoading(false)
                presenter.setHasNext(false)
                presenter.setState(4)
                presenter.callback?.onLoadFinish(false)
            } else {
                presenter.loadNetPictures()
            }
        } else {
            onError(null, requestId)
        }
    }
}
