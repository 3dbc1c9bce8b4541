/*
 * Loads pages of recommended online sticker items through the IDoutuOnlineModel taken from the
 * assist context and holds them as DoutuItem entries. load requests a first page, and start
 * requests the page after the last loaded resource id. Both post timerTask with maxTimeout before
 * calling loadDoutu. DoutuOnlineCallback hands replies to onItemsLoaded or onRequestError; these
 * act only when the reply's id matches requestId, then cancel the timer and clear isLoading. After
 * reset releases the model, every load or start reports state 9999.
 */
package app

import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem
import com.iflytek.inputmethod.depend.input.doutu.IDoutuOnlineModel
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean

class DoutuOnlineAssist(context: AssistContext) : AssistWordSourceBase(context) {
    private var recommendModel: IDoutuOnlineModel? = context.doutuData?.recommendDoutuModel
    private var requestId: Long = 0
    private val callback = DoutuOnlineCallback(this)

    override fun load(tag: String) {
        // A list that already holds items is reported as it is, with no new request, whatever the
        // tag.
        if (words.isNotEmpty()) {
            state = 0
            getListener()?.onLoadResult(this, false)
            return
        }
        inputWord = tag
        words.clear()
        hasMore = true
        state = 0
        // A request already in flight is left to finish, so no second request is sent.
        if (isLoading) return
        if (!NetworkUtils.isNetworkAvailable(assistContext.context)) {
            state = 1
            getListener()?.onLoadResult(this, hasItems)
            return
        }
        val recommend = recommendModel
        if (recommend != null) {
            // The timeout task is removed before it is posted, so each request has at most one
            // pending timeout.
            assistContext.executor.removeCallback(timerTask)
            assistContext.executor.postDelayed(timerTask, maxTimeout)
            isLoading = true
            // Null arguments ask for the first page; the returned id is what the replies must
            // match.
            requestId = recommend.loadDoutu(null, null, callback)
        } else {
            state = 9999
            getListener()?.onLoadResult(this, hasItems)
        }
    }

    override fun start() {
        if (isLoading) return
        state = 0
        if (!NetworkUtils.isNetworkAvailable(assistContext.context)) {
            state = 1
            getListener()?.onLoadResult(this, hasItems)
            return
        }
        val recommend = recommendModel
        if (recommend != null) {
            assistContext.executor.removeCallback(timerTask)
            assistContext.executor.postDelayed(timerTask, maxTimeout)
            isLoading = true
            // The last item's resource id is the paging cursor; with an empty list it is null,
            // which asks for the first page again.
            val lastResId = words.lastOrNull()?.getBeanResId()
            requestId = recommend.loadDoutu(lastResId, null, callback)
        } else {
            state = 9999
            getListener()?.onLoadResult(this, hasItems)
        }
    }

    override fun stop() {
        assistContext.executor.removeCallback(timerTask)
        recommendModel?.cancel()
        isLoading = false
        requestId = 0
    }

    override fun reset() {
        super.reset()
        recommendModel?.release()
        // With the model dropped, later load or start calls take the null branch.
        recommendModel = null
    }

    private fun convertToBean(item: NetExpressionInfoItem): DoutuTemplateInfoDataBean {
        val bean = DoutuTemplateInfoDataBean()
        bean.mType = item.mType
        bean.mImgUrl = item.mLinkUrl
        bean.mResId = item.mResId
        return bean
    }

    internal fun onItemsLoaded(reqId: Long, list: List<NetExpressionInfoItem>?, hasMore: Boolean) {
        if (requestId != reqId) return
        assistContext.executor.removeCallback(timerTask)
        isLoading = false
        requestId = 0

        val wasEmpty = words.isEmpty()
        var added = 0
        if (list != null) {
            for (item in list) {
                // Skip entries already shown (same resource id or same image url)
                val exists = words.any { it.bean?.mResId == item.mResId || it.bean?.mImgUrl == item.mLinkUrl }
                if (!exists) {
                    words.add(DoutuItem(convertToBean(item)))
                    added++
                }
            }
        }
        // More pages are offered only if the server says so and this page added something; for
        // example, a page of 5 items that are all duplicates sets hasMore to false, which ends
        // paging.
        this.hasMore = hasMore && added > 0
        // The flag passed is true only if the list already held items before this page arrived.
        getListener()?.onLoadResult(this, !wasEmpty)
    }

    internal fun onRequestError(reqId: Long, errorCode: Int) {
        if (requestId != reqId) return
        assistContext.executor.removeCallback(timerTask)
        isLoading = false
        requestId = 0
        // Error code 1 maps to state 1, code 2 to state 3, and any other code to 9999.
        when (errorCode) {
            1 -> {
                state = 1
                getListener()?.onLoadResult(this, hasItems)
            }
            2 -> {
                state = 3
                getListener()?.onLoadResult(this, hasItems)
            }
            else -> {
                state = 9999
                getListener()?.onLoadResult(this, hasItems)
            }
        }
    }
}
