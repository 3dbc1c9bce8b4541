/*
 * Fetches pages of sentence items for one tab from the smartassistant address and appends them to
 * the inherited itemList. setTag starts a new list, start asks for the next page and stop cancels
 * the pending request. The id of each request is stored. The listener routes results back through
 * the companion object, and the handlers act only when that id matches. They then clear it so the
 * next page can be requested. Outcomes reach the base listener as load states or a load result.
 */
package app

import android.text.TextUtils
import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.CommentContent
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses

class CommentSentenceLoader(
    assistContext: AssistContext,
    private val editor: String,
    private val tab: String,
    private val pageSize: Int
) :
    AssistListModel<SentenceItem>(assistContext) {

    /**
     * The id of the pending request, or 0 when none is pending. A nonzero value blocks setTag and
     * start, and every callback is checked against it.
     */
    private var requestId: Long = 0

    private var request: BlcPbRequest<*>? = null
    override fun isComplete(): Boolean {
        return requestId != 0L
    }

    override fun setTag(inputString: String) {
        // While a request is pending, new input is ignored rather than restarting the list.
        if (isComplete()) return
        requestId = 0
        setVisible(true)
        setInputString(inputString)
        itemList.clear()
        setLoadState(0)
        sendRequest()
    }

    override fun start() {
        // Runs only when idle and still visible. handleResponse clears visibility once everything
        // has loaded, so this stops asking for pages.
        if (isComplete() || !isVisible) return
        requestId = 0
        setLoadState(0)
        sendRequest()
    }

    override fun stop() {
        // Zeroing requestId and removing the timer callback make any late callback from the
        // cancelled request fail the id check.
        assistContext.executor.removeCallback(timerTask)
        request?.cancel()
        request = null
        requestId = 0
        isLoading = false
    }

    private fun sendRequest() {

        // With no network, state 1 is reported and no request is built.
        if (!NetworkUtils.isNetworkAvailable(assistContext.context)) {
            setLoadState(1)
            listener?.onLoadStateChanged(this, loadState)
            return
        }
        var url =
            UrlAddresses.getUrlNonblocking("smartassistant")
        if (BlcConfig.getConfigValue(
                "010080"
            ) == 1
        ) {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http") && !url.startsWith("https")) {
                    url = url.replaceFirst("http".toRegex(), "https")
                }
            }
        }
        val sentenceReq: CommentContent.GetSCLabelSentenceReq =
            CommentContent.GetSCLabelSentenceReq()
        sentenceReq.base = ClientInfoManager.getInstance().getCommonProtos(null, null)
        sentenceReq.cId = tab
        // pageIndex holds the last page received, so pageIndex 0 asks for page 1, and after
        // setPageIndex(2) the next call asks for page 3.
        sentenceReq.page = pageIndex + 1
        sentenceReq.size = pageSize
        this.request = BlcPbRequest.Builder<Any>()
            .url(url)
            .version("4.0")
            .apiName("getSCLabelSentence")
            .body(sentenceReq)
            .method(NetRequest.RequestType.POST)
            .listener(this.requestListener)
            .build()
        requestId = RequestManager.addRequest(request!!)
        // An id of 0 means the request was not queued, so the loader stays idle and reports state
        // 9999.
        if (requestId == 0L) {
            setLoadState(9999)
            listener?.onLoadStateChanged(this, loadState)
        }
    }

    private val requestListener: CommentSentenceListener = CommentSentenceListener(this)

    private fun handleResponse(requestId: Long, response: CommentContent.SCLabelSentenceResp?) {
        if (this.requestId != requestId) return
        assistContext.executor.removeCallback(timerTask)
        // This is cleared before the listener runs, so isComplete is false and start or setTag may
        // issue a new request from inside the callback.
        this.requestId = 0
        request = null
        if (response != null && response.base.retCode == "000000") {
            val itemsBean = response.sentence
            var newAddCount = 0
            for (item in itemsBean) {
                // Each returned sentence is appended as is, with no duplicate or blank check.
                itemList.add(SentenceItem(item.resid, item.sentence))
                newAddCount++
            }
            // The list stays visible only while more may remain. With total 25, 20 items kept;
            // reaching 25 hides it.
            setVisible(itemsBean.size > 0 && newAddCount > 0 && itemList.size < response.total)
            setPageIndex(response.page)
            // The flag passed next is true when items existed before this batch. For example, 10
            // old plus 10 new gives 20 > 10, while a first page of 10 gives 10 > 10, which is
            // false.
            setLoadState(0)
            // without a listener the state falls back to the failure code
            listener?.onLoadResult(
                this, itemList.size > newAddCount
            ) ?: setLoadState(9999)
        } else {
            setLoadState(9999)
            listener?.onLoadStateChanged(this, loadState)
        }
    }


    private fun handleError(requestId: Long, e: FlyNetException?) {
        if (this.requestId != requestId) return
        assistContext.executor.removeCallback(timerTask)
        this.requestId = 0
        request = null
        // Codes 802 and 803 map to state 2. Any other code, or a null exception, maps to state 3.
        if (e != null && e.code == 802 || e != null && e.code == 803) {
            setLoadState(2)
        } else {
            setLoadState(3)
        }
        listener?.onLoadStateChanged(this, loadState)
    }

    companion object {
        fun dispatchResponse(
            loader: CommentSentenceLoader,
            requestId: Long,
            response: CommentContent.SCLabelSentenceResp?
        ) {
            loader.handleResponse(requestId, response)
        }

        fun dispatchError(loader: CommentSentenceLoader, requestId: Long, e: FlyNetException?) {
            loader.handleError(requestId, e)
        }
    }
}
