/*
 * Fetches pages of sentence suggestions for a tag from the smart assistant service and adds them
 * to the inherited itemList. setTag clears the list and page and sends a request; start resends
 * for the current page while visible; stop cancels. A nonzero requestId marks a request in flight,
 * and replies routed through SentenceRequestListener are matched against it, so replies to
 * cancelled or superseded requests are ignored. Load states and results go to the listener, and
 * each request and outcome is logged.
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
import com.iflytek.inputmethod.depend.datacollect.LogAgent
import java.util.HashMap

class SentenceSuggestTask(
    assistContext: AssistContext,
    private val editor: String,
    private val tab: String,
    private val pageSize: Int
) : AssistListModel<SentenceItem>(assistContext) {
    /**
     * Id that RequestManager gave the request in flight; 0 means none, and isComplete treats any
     * other value as busy.
     */
    private var requestId: Long = 0
    /**
     * Held so stop can cancel it; cleared on every accepted reply.
     */
    private var pendingRequest: BlcPbRequest<*>? = null

    /**
     * One listener serves every request; the id it passes back tells current replies from stale
     * ones.
     */
    private var requestListener = SentenceRequestListener(this)

    override fun isComplete(): Boolean {
        return requestId != 0L
    }

    /**
     * Ignored while a request is pending, so a new tag cannot replace one in flight; otherwise the
     * list, load state and page are cleared before page 1 is fetched.
     */
    override fun setTag(tag: String) {
        if (isComplete()) {
            return
        }
        this.requestId = 0
        setVisible(true)
        setInputString(tag)
        itemList.clear()
        this.loadState = 0
        setPageIndex(0)
        sendRequest()
    }

    /**
     * Refetches the current page without clearing items, and only when nothing is pending and the
     * model is visible.
     */
    override fun start() {
        if (isComplete() || !this.isVisible) {
            return
        }
        this.requestId = 0
        this.loadState = 0
        sendRequest()
    }

    /**
     * With requestId zeroed, a late reply to the cancelled request fails the id check and is
     * dropped.
     */
    override fun stop() {
        assistContext.executor.removeCallback(timerTask)
        if (pendingRequest != null) {
            pendingRequest!!.cancel()
        }
        pendingRequest = null
        this.requestId = 0
        this.isLoading = false
    }

    private fun sendRequest() {
        // Without a network, load state 1 and a failed result are reported and no request is
        // built.
        if (!NetworkUtils.isNetworkAvailable(assistContext.context)) {
            this.loadState = 1
            if (listener != null) {
                listener!!.onLoadStateChanged(this, this.loadState)
            }
            logResult(false)
            return
        }

        var url: String? = UrlAddresses.getUrlNonblocking("smartassistant")
        // Switch a plain http address to https when the config flag is on
        if (BlcConfig.getConfigValue("010080") == 1) {
            if (!TextUtils.isEmpty(url)) {
                if (url!!.startsWith("http") && !url.startsWith("https")) {
                    url = url.replaceFirst("http".toRegex(), "https")
                }
            }
        }
        val req = SmartAssistant.GetAIWriterReq()
        req.base = ClientInfoManager.getInstance().getCommonProtos(null, null)
        req.keyword = tag
        req.editor = editor
        req.tab = tab
        // pageIndex counts from 0 while the request counts from 1, so pageIndex 0 asks for page 1.
        req.page = this.pageIndex + 1
        req.size = pageSize
        val builder = BlcPbRequest.Builder<Any>()
        builder
            .url(url)
            .version("4.0")
            .apiName("getHelpWriteOrTag")
            .body(req)
            .method(NetRequest.RequestType.POST)
            .listener(requestListener)
        pendingRequest = builder.build()

        // An id of 0 means the request was not queued; this is reported as load state 9999, and
        // requestId stays 0, so the model is not seen as busy. The request is logged either way.
        this.requestId = RequestManager.addRequest(pendingRequest)
        if (this.requestId == 0L) {
            this.loadState = 9999
            if (listener != null) {
                listener!!.onLoadStateChanged(this, this.loadState)
            }
        }
        logRequest()
    }

    internal fun onResponse(requestId: Long, resp: SmartAssistant.GetSentenceResp?) {
        // Replies whose id differs from the pending one are dropped.
        if (this.requestId != requestId) {
            return
        }
        assistContext.executor.removeCallback(timerTask)
        this.requestId = 0
        pendingRequest = null
        var addCount = 0
        // Only a non-null reply with retCode "000000" counts as success; anything else sets load
        // state 9999.
        if (resp != null && resp.base.retCode == "000000") {
            for (item in resp.items) {
                val candidate = SentenceItem(item.resid, item.content)
                // Items equal to one already listed, or with blank content, are skipped; addCount
                // counts only the new ones.
                val entry: SentenceItem? = itemList.firstOrNull { it.equals(candidate) }
                if (entry == null && !item.content.isNullOrBlank()) {
                    itemList.add(candidate)
                    addCount++
                }
            }
            // Stays visible, allowing another page, only if this page added something and the list
            // is still below resp.total; with total 20 and 20 items listed, it is hidden.
            setVisible(
                (resp.items.size > 0) && addCount > 0 && itemList.size < resp.total)
            // The server's page becomes pageIndex, so the next request asks for resp.page + 1.
            setPageIndex(resp.page)
            this.loadState = 0
            if (listener != null) {
                // True when the list already held items from earlier pages before this reply.
                listener!!.onLoadResult(
                    this,
                    itemList.size > addCount
                )
            }
            logResult(true)
        } else {
            this.loadState = 9999
            if (listener != null) {
                listener!!.onLoadStateChanged(this, this.loadState)
            }
            logResult(false)
        }
    }

    internal fun onFailure(requestId: Long, exception: FlyNetException?) {
        if (this.requestId != requestId) {
            return
        }
        assistContext.executor.removeCallback(timerTask)
        this.requestId = 0
        pendingRequest = null
        // Codes 802 and 803 give load state 2; any other error, or a null exception, gives 3.
        if (exception != null && exception.code == 802 || exception != null && exception.code == 803) {
            this.loadState = 2
        } else {
            this.loadState = 3
        }
        if (listener != null) {
            listener!!.onLoadStateChanged(this, this.loadState)
        }
        logResult(false)
    }

    private fun logRequest() {
        val extras = HashMap<String, String?>()
        extras["opcode"] = "FT49101"
        extras["d_pkg"] = editor
        extras["d_type"] = assistContext.resources.typeName
        extras["i_word"] = tag
        LogAgent.collectLog("oplog", extras, "oplog_impt")
    }

    /**
     * Sends the same fields as logRequest under its own opcode, plus d_result as "1" or "0".
     */
    private fun logResult(isSuccess: Boolean) {
        val extras = HashMap<String, String?>()
        extras["opcode"] = "FT49102"
        extras["d_pkg"] = editor
        extras["d_type"] = assistContext.resources.typeName
        extras["i_word"] = tag
        extras["d_result"] = if (isSuccess) "1" else "0"
        LogAgent.collectLog("oplog", extras, "oplog_impt")
    }
}
