/*
 * Fetches the sub-categories for a comment editor and tab over the network and keeps them as a
 * list of SentenceItem. Both setTag and start reset the load state and call sendRequest, which
 * posts a protobuf request with a CommentCategoryCallback as its listener. That callback sends
 * each reply back to onResponse or onError. requestId is the shared token: it is nonzero while a
 * request is outstanding, each reply's id is checked against it, and stop, onResponse and onError
 * clear it. Every outcome ends by setting loadState and notifying the listener.
 */
package app

import android.text.TextUtils
import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.lib.net.request.NetRequest
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.ClientInfoManager
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.nano.CommentAssistant
import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses

class CommentCategoryAssist(
    assistContext: AssistContext,
    private val editor: String,
    private val tab: String,
    private val categoryMode: Int,
) : AssistListModel<SentenceItem>(assistContext) {
    private var request: BlcPbRequest<*>? = null
    private var requestId: Long = 0
    private val callback = CommentCategoryCallback(this)

    /**
     * True while a request id is held, so setTag and start do nothing until the outstanding
     * request is answered or stopped.
     */
    override fun isComplete(): Boolean = requestId != 0L

    override fun setTag(tag: String) {
        if (isComplete()) return
        requestId = 0
        setVisible(true)
        setInputString(tag)
        // The list is emptied before the request, so a new tag never shows entries left over from
        // the previous one.
        itemList.clear()
        loadState = 0
        sendRequest()
    }

    override fun start() {
        if (isComplete()) return
        if (!isVisible) return
        requestId = 0
        loadState = 0
        sendRequest()
    }

    override fun stop() {
        assistContext.executor.removeCallback(timerTask)
        request?.cancel()
        request = null
        requestId = 0
        isLoading = false
    }

    private fun sendRequest() {
        // With no network, no request is built; loadState 1 is reported together with whether old
        // items remain.
        if (!NetworkUtils.isNetworkAvailable(assistContext.context)) {
            loadState = 1
            listener?.onLoadResult(this, itemList.isNotEmpty())
            return
        }
        var url = UrlAddresses.getUrlNonblocking("smartassistant")
        val configValue = BlcConfig.getConfigValue("010080")
        if (configValue == 1 && !TextUtils.isEmpty(url) && url.startsWith("http") && !url.startsWith("https")) {
            url = url.replaceFirst(Regex("http"), "https")
        }
        val builder = CommentAssistant.GetSonCategoryIdReq().apply {
            base = ClientInfoManager.getInstance().getCommonProtos(null, null)
            this.editor = this@CommentCategoryAssist.editor
            this.tab = this@CommentCategoryAssist.tab
        }
        val requestBuilder = BlcPbRequest.Builder<Any>()
        requestBuilder.url(url)
            .version("4.0")
            .apiName("getCommentSonCategoryId")
            .body(builder)
            .method(NetRequest.RequestType.POST)
            .listener(callback)
        val built = requestBuilder.build()
        request = built
        // The returned id becomes the token the replies must match; zero means the request was not
        // queued, which is reported as loadState 9999.
        requestId = RequestManager.addRequest(built)
        if (requestId == 0L) {
            loadState = 9999
            listener?.onLoadResult(this, itemList.isNotEmpty())
        }
    }

    internal fun onResponse(id: Long, response: CommentAssistant.GetSonCategoryIdResp?) {
        // A reply for an older or stopped request carries a different id and is ignored.
        if (requestId != id) return
        assistContext.executor.removeCallback(timerTask)
        requestId = 0
        request = null
        // Only a response whose base return code is "000000" counts as valid; a null response or
        // any other code falls through to loadState 9999.
        val valid = response?.takeIf { it.base.retCode == "000000" }
        if (valid != null) {
            // The new sub-categories replace the whole list, with one SentenceItem for each id and
            // name pair.
            itemList.clear()
            for (item in valid.sonCategory) {
                itemList.add(SentenceItem(item.id, item.name))
            }
            loadState = 0
            val loadListener = listener
            if (loadListener != null) {
                loadListener.onLoadResult(this, false)
                return
            }
        }
        loadState = 9999
        listener?.onLoadResult(this, itemList.isNotEmpty())
    }

    internal fun onError(id: Long, e: FlyNetException?) {
        if (requestId != id) return
        assistContext.executor.removeCallback(timerTask)
        requestId = 0
        request = null
        // Exception codes 802 and 803 map to loadState 2; any other code, or a null exception,
        // maps to 3.
        loadState = if (e?.code == 802 || e?.code == 803) 2 else 3
        listener?.onLoadResult(this, itemList.isNotEmpty())
    }
}
