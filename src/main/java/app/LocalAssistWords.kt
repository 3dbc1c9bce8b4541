/*
 * Loads chat-helper recommendations from a locally matched resource plan into a shuffled list of
 * color-text items. load() either reuses the current list or clears it and asks the matcher, using
 * the composing text plus "|" as the query. The matcher's callback is posted to the executor and
 * handled only if its receipt still equals matchReceipt. handleMatches() then fills the list or
 * reports state 7, and isLoading keeps a second match from starting while one is in flight.
 */
package app

import com.iflytek.common.util.log.Logging
import java.util.Collections

class LocalAssistWords(assistContext: AssistContext) :
        AssistWordBase(assistContext) {
    private var matchReceipt = 0L
    private val matcher by lazy { ResourceMatcher(assistContext) }

    override fun load(inputString: String) {
        // Same input with items already present: report the current list without matching again.
        if (tag == inputString && items.isNotEmpty()) {
            loadState = 0
            listener?.onLoadResult(this, false)
            return
        } else {
            if (Logging.isDebugLogging()) {
                Logging.d("robin_chat", "start reload")
            }
            visible = true
            tag = inputString
            items.clear()
            loadState = 0
            // A match already in flight is left to finish, and its result fills the list just
            // cleared for the new tag.
            if (isLoading) {
                return
            } else {
                if (Logging.isDebugLogging()) {
                    Logging.d("robin_chat", "start get plan")
                }
                isLoading = true
                val plan = assistContext.bxManager.getCurValidPlanBySusMode("168")
                if (plan != null) {
                    if (Logging.isDebugLogging()) {
                        Logging.d("robin_chat", "has plan")
                    }
                    // The query is built from the composing text, not from inputString; the
                    // returned receipt is what later callbacks are compared against.
                    matchReceipt = matcher.matchResource(
                            assistContext.context,
                            plan,
                            ChatHelperRecommendDao::class.java,
                            ChatJsonParser::class.java,
                            RecommendDataLoader::class.java,
                            "${assistContext.imeInput.composingText}|",
                            object : AssistResultListener {
                                override fun onResult(receipt: Long, success: Boolean, result: List<*>?) {
                                    if (Logging.isDebugLogging()) {
                                        Logging.d("robin_chat", "onResourceMatchFinish\uff1a receipt: " + receipt + ", success: " + success + ", resultSize: " + result?.size)
                                    }
                                    assistContext.executor.post(object : SafeRunnable() {
                                        override fun execute() {
                                            // Callbacks whose receipt no longer matches are
                                            // dropped; a matching receipt of 0 is treated as a
                                            // failure.
                                            if (matchReceipt == receipt) {
                                                if (matchReceipt > 0L) {
                                                    handleMatches(success, result as MutableList<ChatHelperRecommendEntity>?)
                                                } else {
                                                    handleMatches(false, null)
                                                }
                                            }
                                        }
                                    })
                                }
                            })
                } else {
                    if (Logging.isDebugLogging()) {
                        Logging.d("robin_chat", "not found a plan")
                    }
                    handleMatches(false, null)
                }
                return
            }
        }
    }

    override fun stop() {
        assistContext.executor.removeCallback(timerTask)
        isLoading = false
    }

    override fun start() {}

    private fun handleMatches(success: Boolean, results: MutableList<ChatHelperRecommendEntity>?) {
        // Each entity becomes one item: content as title, from as subtitle, avatar as description.
        if (success && !results.isNullOrEmpty()) {
            items.clear()
            results.forEach {
                val item = ColorTextItem(0)
                item.setTitle(it.content)
                item.setSubtitle(it.from)
                item.setDescription(it.avatar)
                items.add(item)
            }
            Collections.shuffle(items)
            loadState = 0
            visible = false
            // Only notify if the load was not stopped meanwhile; stop() clears isLoading, so a
            // result arriving after it fills the list silently.
            if (isLoading) {
                isLoading = false
                listener?.onLoadResult(this, false)
            }
            matchReceipt = 0L
            return
        }
        // Failure, no results, or no plan all end here with state 7 and clear isLoading.
        loadState = 7
        isLoading = false
        listener?.onLoadStateChanged(this, loadState)
    }
}
