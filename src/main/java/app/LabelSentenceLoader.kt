/*
 * Pages through label sentences for one editor and tab and collects them in itemList, skipping
 * repeats and blank content. setTag clears the list and loads the first page, start loads the next
 * one, and stop cancels the pending request. Each request's id is kept so that the handlers,
 * reached from LabelSentenceListener via the companion object, ignore callbacks from cancelled or
 * older requests. Visibility doubles as the flag that more pages remain.
 */
package app

import android.text.TextUtils
import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.SmartAssistant
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses

class LabelSentenceLoader(
    assistContext: AssistContext,
    private val editor: String,
    private val tab: String,
    private val pageSize: Int
) :
    AssistListModel<SentenceItem>(assistContext) {

    /**
     * The id of the pending request, with 0 meaning idle. Callbacks whose id differs from it are
     * dropped.
     */
    private var requestId: Long = 0

    private var request: BlcPbRequest<*>? = null
    override fun isComplete(): Boolean {
        return requestId != 0L
    }

    override fun setTag(inputString: String) {
        // A nonzero id means a request is in flight, so the new input is ignored.
        if (isComplete()) return
        setVisible(true)
        requestId = 0
        setInputString(inputString)
        itemList.clear()
        setLoadState(0)
        sendRequest()
    }

    override fun start() {
        // start refuses to run once handleResponse has cleared visibility, which happens when the
        // list holds the server total.
        if (isComplete() || !isVisible) return
        requestId = 0
        setLoadState(0)
        sendRequest()
    }

    override fun stop() {
        // Resetting the id here makes any callback that still arrives for the cancelled request
        // fail the check in the handlers.
        assistContext.executor.removeCallback(timerTask)
        request?.cancel()
        request = null
        requestId = 0
        isLoading = false
    }

    private fun sendRequest() {
        // Without network, state 1 is reported at once and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(assistContext.context)) {
            setLoadState(1)
            listener?.onLoadStateChanged(this, loadState)
            return
        }
        var url = UrlAddresses.getUrlNonblocking("smartassistant")
        if (BlcConfig.getConfigValue("010080") == 1) {
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http") && !url.startsWith("https")) {
                    url = url.replaceFirst("http".toRegex(), "https")
                }
            }
        }
        val templateReq: SmartAssistant.GetTemplateReq = SmartAssistant.GetTemplateReq()
        templateReq.base = ClientInfoManager.getInstance().getCommonProtos(null, null)
        templateReq.editor = editor
        templateReq.tab = tab
        // This requests the page after the last one received: pageIndex 2 asks for page 3.
        templateReq.page = pageIndex + 1
        templateReq.size = pageSize
        this.request = BlcPbRequest.Builder<Any>()
            .url(url)
            .version("4.0")
            .apiName("getLabelSentence")
            .body(templateReq)
            .method(NetRequest.RequestType.POST)
            .listener(this.requestListener)
            .build()
        requestId = RequestManager.addRequest(request!!)
        // If RequestManager returns id 0, the request was not queued, and state 9999 is reported
        // while the loader stays idle.
        if (requestId == 0L) {
            setLoadState(9999)
            listener?.onLoadStateChanged(this, loadState)
        }
    }

    private val requestListener: LabelSentenceListener = LabelSentenceListener(this)

    private fun handleResponse(requestId: Long, response: SmartAssistant.GetSentenceResp?) {
        // A callback from a request that stop or a newer request replaced is ignored here.
        if (this.requestId != requestId) return
        assistContext.executor.removeCallback(timerTask)
        // This is cleared before notifying, so isComplete turns false and a listener can ask for
        // another page right away.
        this.requestId = 0
        request = null
        if (response != null && response.base.retCode == "000000") {
            val itemsBean = response.items
            var newAddCount = 0
            for (item in itemsBean) {
                //去重处理
                val candidate = SentenceItem(item.resid, item.content)
                // The duplicate check scans the whole list with equals for every incoming item, so
                // a repeat from an earlier page or from the same batch is skipped.
                if (itemList.firstOrNull { sentenceItem -> sentenceItem.equals(candidate) } == null) {
                    // Items with null or blank content are dropped and not counted in newAddCount.
                    if (!item.content.isNullOrBlank()) {
                        itemList.add(candidate)
                        newAddCount++
                    }
                }
            }
            // If a page adds nothing new, for example all repeats or all blank, visibility goes
            // false even if itemList is below total.
            setVisible(itemsBean.size > 0 && newAddCount > 0 && itemList.size < response.total)
            setPageIndex(response.page)
            // The flag passed next is true only when the list already held items before this page.
            // For example, 8 old plus 5 new gives 13 > 5.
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
        // Codes 802 and 803 give state 2. Every other code, and a null exception, gives state 3.
        if (e != null && e.code == 802 || e != null && e.code == 803) {
            setLoadState(2)
        } else {
            setLoadState(3)
        }
        listener?.onLoadStateChanged(this, loadState)
    }

    companion object {
        fun dispatchResponse(
            loader: LabelSentenceLoader,
            requestId: Long,
            response: SmartAssistant.GetSentenceResp?
        ) {
            loader.handleResponse(requestId, response)
        }

        fun dispatchError(loader: LabelSentenceLoader, requestId: Long, e: FlyNetException?) {
            loader.handleError(requestId, e)
        }
    }
}
