/*
 * Pages through label templates for one editor and tab, turning each into a SmartTemplateItem in
 * itemList and skipping repeats and templates without title or body. setTag resets the list and
 * fetches the first page, start fetches the following page and stop cancels the pending request.
 * The stored request id lets the handlers, reached from LabelTemplateListener via the companion
 * object, discard stale callbacks. Visibility stays true only while more templates may remain.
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

class LabelTemplateLoader(
    assistContext: AssistContext,
    private val editor: String,
    private val tab: String,
    private val pageSize: Int
) :
    AssistListModel<SmartTemplateItem>(assistContext) {

    /**
     * The id of the outstanding request, or 0 when idle. Both handlers compare incoming ids
     * against it.
     */
    private var requestId: Long = 0

    private var request: BlcPbRequest<*>? = null
    override fun isComplete(): Boolean {
        return requestId != 0L
    }

    override fun setTag(inputString: String) {
        // While a request is outstanding, new input is ignored and the list is not reset.
        if (isComplete()) return
        requestId = 0
        setVisible(true)
        setInputString(inputString)
        itemList.clear()
        setLoadState(0)
        sendRequest()
    }

    override fun start() {
        // Does nothing while a request is outstanding or after visibility was cleared, for example
        // once the list reached the server total.
        if (isComplete() || !isVisible) return
        requestId = 0
        setLoadState(0)
        sendRequest()
    }

    override fun stop() {
        // With the id zeroed and the timer callback removed, a late callback from the cancelled
        // request is dropped by the handlers.
        assistContext.executor.removeCallback(timerTask)
        request?.cancel()
        request = null
        requestId = 0
        isLoading = false
    }

    private fun sendRequest() {
        // When no network is available, state 1 is reported and no request is built.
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
        // pageIndex 0 asks for page 1. After the server reports page 1, the next request asks for
        // page 2.
        templateReq.page = pageIndex + 1
        templateReq.size = pageSize
        this.request = BlcPbRequest.Builder<Any>()
            .url(url)
            .version("4.0")
            .apiName("getLabelTemplate")
            .body(templateReq)
            .method(NetRequest.RequestType.POST)
            .listener(this.requestListener)
            .build()
        requestId = RequestManager.addRequest(request!!)
        // Id 0 means the request was not queued, so state 9999 is reported and the loader remains
        // idle.
        if (requestId == 0L) {
            setLoadState(9999)
            listener?.onLoadStateChanged(this, loadState)
        }
    }

    private val requestListener: LabelTemplateListener = LabelTemplateListener(this)

    private fun handleResponse(requestId: Long, response: SmartAssistant.GetTemplateResp?) {
        // A response for a cancelled or superseded request is discarded.
        if (this.requestId != requestId) return
        assistContext.executor.removeCallback(timerTask)
        // Clearing the id before notifying makes isComplete false, so the listener may trigger the
        // next page at once.
        this.requestId = 0
        request = null
        if (response != null && response.base.retCode == "000000") {
            val itemsBean = response.items
            var newAddCount = 0
            for (item in itemsBean) {
                //去重处理
                val candidate = SmartTemplateItem(item)
                // Each candidate is compared with equals against every stored item. Any match,
                // from this page or an earlier one, skips it.
                if (itemList.firstOrNull { smartTemplateItem ->
                        smartTemplateItem.equals(candidate)
                    } == null) {
                    // A template needs both a non-blank title and a non-blank body. Otherwise it
                    // is neither added nor counted.
                    if (!item.title.isNullOrBlank() && !item.body.isNullOrBlank()) {
                        itemList.add(candidate)
                        newAddCount++
                    }
                }
            }
            // If a page contributes nothing new, visibility drops even when itemList is below
            // total. With total 30 and 30 items collected, it also drops.
            setVisible(itemsBean.size > 0 && newAddCount > 0 && itemList.size < response.total)
            setPageIndex(response.page)
            // The flag passed next tells the listener whether earlier items existed. For example,
            // 12 old plus 6 new gives 18 > 6, which is true, while a first page of 6 gives 6 > 6,
            // which is false.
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
        // Error codes 802 and 803 set state 2. Any other code, or a null exception, sets state 3.
        if (e != null && e.code == 802 || e != null && e.code == 803) {
            setLoadState(2)
        } else {
            setLoadState(3)
        }
        listener?.onLoadStateChanged(this, loadState)
    }

    companion object {
        fun dispatchResponse(
            loader: LabelTemplateLoader,
            requestId: Long,
            response: SmartAssistant.GetTemplateResp?
        ) {
            loader.handleResponse(requestId, response)
        }

        fun dispatchError(loader: LabelTemplateLoader, requestId: Long, e: FlyNetException?) {
            loader.handleError(requestId, e)
        }
    }
}
