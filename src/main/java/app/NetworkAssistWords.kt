/*
 * Builds association words for the input from two halves that run in parallel: a local resource
 * match against the sus-mode 133 plan with biz code 1009, and a network protobuf request. Each
 * half fills its own list (planWords, serverWords), clears its pending flag and calls
 * notifyIfIdle(), which does nothing until both flags are clear. The merge runs on the executor
 * and puts shuffled plan words first, then server words with new titles, with the pending word
 * forced to the top. Receipts for the match and the request let late results from a superseded
 * input be ignored.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.net.manager.RequestManager
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest
import com.iflytek.inputmethod.blc.pb.search.nano.AssisTalkingProto
import com.iflytek.inputmethod.common.util.MapUtils
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses
import java.util.Collections

class NetworkAssistWords(assistContext: AssistContext) :
        AssistWordBase(assistContext) {

    /**
     * True while that half of the load is still outstanding; both must be false before a merge
     * happens.
     */
    private var matchPending = false
    private var requestPending = false
    private var request: BlcPbRequest<*>? = null
    /**
     * Ids of the outstanding request and match; 0 means none, and callbacks carrying other ids are
     * dropped.
     */
    private var requestReceipt = 0L
    private var matchReceipt = 0L
    private val matcher by lazy { ResourceMatcher(assistContext) }
    private val serverWords = mutableListOf<ColorTextItem>()
    private val planWords = mutableListOf<ColorTextItem>()

    override fun load(inputString: String) {
        // Same input: leave an in-flight load alone, or re-report an existing list.
        if (tag == inputString) {
            if (isComplete()) {
                return
            }
            if (items.isNotEmpty()) {
                loadState = 0
                listener?.onLoadResult(this, false)
                return
            }
        } else if (isComplete()) {
            stop()
        }
        visible = true
        tag = inputString
        items.clear()
        loadState = 0
        // Both flags are set before either half starts. A half can finish synchronously (empty
        // input, no plan, no network), and it must not trigger the merge before the other half has
        // begun.
        matchPending = true
        requestPending = true
        matchPlanWords(inputString)
        requestAssistWords(inputString)
    }

    /**
     * Returns true while either half is still pending.
     */
    override fun isComplete(): Boolean {
        return matchPending || requestPending
    }

    override fun stop() {
        assistContext.executor.removeCallback(timerTask)
        request?.cancel()
        request = null
        requestReceipt = 0L
        isLoading = false
        matchReceipt = 0L
        matchPending = false
        requestPending = false
    }

    override fun start() {}

    override fun clearItems() {
        // Plan words are cleared too, so a later merge cannot bring them back.
        super.clearItems()
        planWords.clear()
    }

    private fun matchPlanWords(inputString: String) {
        planWords.clear()
        matchReceipt = 0L
        // Empty input skips the match and finishes this half with no plan words.
        if (inputString.isEmpty()) {
            handleMatches(false, null)
            return
        }
        val rawPlans = assistContext.bxManager.getValidPlansBySusMode("133")
        // Only the plan carrying biz code 1009 supplies association words
        val plan = rawPlans?.find { it.mExtra?.get("biz_code") == "1009" }

        if (plan == null) {
            handleMatches(false, null)
            return
        }

        val queryKey = "${inputString}|"

        matchReceipt = matcher.matchResource(
                assistContext.context,
                plan,
                ChatHelperAssociateDao::class.java,
                ChatHelperResourceParser::class.java,
                AssociateDataLoader::class.java,
                queryKey,
                object : AssistResultListener {
                    override fun onResult(receipt: Long, success: Boolean, result: List<*>?) {
                        assistContext.executor.post(object : SafeRunnable() {
                            override fun execute() {
                                // Stale callbacks are dropped, and a matching receipt of 0 counts
                                // as no result.
                                if (matchReceipt == receipt) {
                                    if (matchReceipt > 0L) {
                                        handleMatches(success, result as MutableList<ChatHelperAssociateEntity>?)
                                    } else {
                                        handleMatches(false, null)
                                    }
                                }
                            }
                        })
                    }
                })
    }

    private fun handleMatches(success: Boolean, results: MutableList<ChatHelperAssociateEntity>?) {
        // The success flag is ignored here: any entities passed in become plan words, and a null
        // list adds none. Either way this half is finished.
        results?.forEach {
            val item = ColorTextItem(0)
            item.setTitle(it.data)
            planWords.add(item)
        }
        matchPending = false
        matchReceipt = 0L
        notifyIfIdle()
    }

    private fun requestAssistWords(inputString: String) {
        serverWords.clear()
        requestReceipt = 0L
        // With no network, the request half ends at once with state 1, which the merge overrides
        // to 0 if plan words were found.
        if (!NetworkUtils.isNetworkAvailable(assistContext.context)) {
            loadState = 1
            requestPending = false
            notifyIfIdle()
            return
        }
        with(OpLogHelper) {
            assistContext.opLogger.collectOpLog(
                    "FT89160",
                    MapUtils.create().append("d_type", logType).append("d_pkg", assistContext.imeInput.composingText).map())
        }
        val pbRequest = AssisTalkingProto.GetAssitWordReq()
        pbRequest.hanzi = inputString
        pbRequest.app_2 = assistContext.imeInput.composingText
        request = BlcPbRequest.Builder<String>()
                .listener(requestListener)
                .operionType(177)
                .url(UrlAddresses.getUrlNonblocking("hotword"))
                .body(pbRequest)
                .apiName("assitTalking")
                .version("4.0")
                .build()
        request?.setClientKey("time_out_5_sec")
        requestReceipt = RequestManager.addRequest(request)
    }

    private val requestListener = object : RequestListener<Any> {
        override fun onSuccess(r: Any?, requestId: Long) {
            handleResponse(requestId, r as AssisTalkingProto.AssitWordResp?)
        }

        fun handleResponse(requestId: Long, response: AssisTalkingProto.AssitWordResp?) {
            // Responses for a request other than the current one are ignored, including those
            // arriving after stop() zeroed the receipt.
            if (requestReceipt != requestId) return
            assistContext.executor.removeCallback(timerTask)
            requestPending = false
            requestReceipt = 0L
            if (response != null && !response.sentence.isNullOrEmpty()) {
                // The pending word is added first, and sentences whose titles already exist are
                // skipped; e.g. pending "hi" with sentences ["hi", "yo", "yo"] gives ["hi", "yo"].
                val pending = pendingWord
                if (!pending.isNullOrEmpty()) {
                    val pendingItem = ColorTextItem(0)
                    pendingItem.setTitle(pending)
                    serverWords.add(pendingItem)
                }
                response.sentence.forEach {
                    if (serverWords.none { item -> item.getTitle() == it }) {
                        val item = ColorTextItem(0)
                        item.setTitle(it)
                        serverWords.add(item)
                    }
                }
                visible = false
                notifyIfIdle()
                return
            }
            // An empty or missing response is logged with the committed text and ends this half
            // with state 7.
            with(OpLogHelper) {
                assistContext.opLogger.collectOpLog(
                        "FT89213",
                        MapUtils.create().append("i_inputword", with(ImeInputHelper) { assistContext.imeInput.committedText() })
                                .append("d_pkg", assistContext.imeInput.composingText)
                                .map())
            }
            loadState = 7
            notifyIfIdle()
            return
        }

        override fun onComplete(requestId: Long) {}

        override fun onError(exception: FlyNetException?, requestId: Long) {
            handleError(requestId, exception)
        }

        fun handleError(requestId: Long, exception: FlyNetException?) {
            if (requestReceipt != requestId) return
            assistContext.executor.removeCallback(timerTask)
            requestPending = false
            requestReceipt = 0L
            // Codes 802 and 803 give state 2; any other code, or a null exception, gives state 3.
            if (exception != null && 802 == exception.code
                    || exception != null && 803 == exception.code) {
                loadState = 2
            } else {
                loadState = 3
            }
            notifyIfIdle()
        }
    }

    private fun notifyIfIdle() {
        if (matchPending || requestPending) return
        // The merge is posted, so it runs later on the executor and reads the lists and
        // pendingWord as they are then.
        assistContext.executor.post(object : SafeRunnable() {
            override fun execute() {
                items.clear()

                Collections.shuffle(planWords)

                // Plan words come first in shuffled order, and server words are filtered by title
                // against them. For example, plan [a, b] and server [p, b, c] yield a and b in
                // some order, then p, c.
                items.addAll(planWords)

                // Server words that are not already among the plan words
                val uniqueServerWords = serverWords.filter { serverItem ->
                    planWords.none { planItem -> planItem.getTitle() == serverItem.getTitle() }
                }
                items.addAll(uniqueServerWords)

                // The pending word always goes to the top of the list
                val pending = pendingWord
                // The pending word is moved to index 0 if present, or inserted there if not, and
                // is then cleared so it is used once.
                if (!pending.isNullOrEmpty()) {
                    val found = items.find { it.getTitle() == pending }
                    if (found != null) {
                        items.remove(found)
                        items.add(0, found)
                        pendingWord = null
                    } else {
                        val newItem = ColorTextItem(0)
                        newItem.setTitle(pending)
                        items.add(0, newItem)
                        pendingWord = null
                    }
                }

                // Any item at all means success: state becomes 0 even if one half failed, for
                // example with no network or a server error.
                if (items.size > 0) {
                    visible = false
                    loadState = 0
                }

                // State 0 delivers the list; any other state is reported as a load state change.
                if (loadState == 0) {
                    listener?.onLoadResult(this@NetworkAssistWords, false)
                } else {
                    listener?.onLoadStateChanged(this@NetworkAssistWords, loadState)
                }
            }
        })
    }
}
