/*
 * Searches stickers for a tag through the IDoutuDataAblity from the assist context and keeps the
 * results as DoutuItem entries. load starts a fresh search, and start asks the loadMoreListener
 * for the page after the last item; both post timerTask with maxTimeout first. Results come
 * through DoutuSearchCallback to onDataLoaded or onLoadError. Instead of matching a request id,
 * these act only while isLoading is true, and the callback clears isLoading only after they
 * return. reset stops and then destroys the data source.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.util.system.NetworkUtils
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangConstants
import com.iflytek.inputmethod.depend.input.doutu.IDoutuDataAblity
import com.iflytek.inputmethod.depend.input.doutu.IDoutuLocalProvider
import com.iflytek.inputmethod.depend.input.expression.DoutuTemplateInfoDataBean

class DoutuSearchAssist(context: AssistContext) : AssistWordSourceBase(context) {
    private var dataAbility: IDoutuDataAblity? = context.doutuData
    private val callback = DoutuSearchCallback(this)

    init {
        // The data source is started once, at construction, with the editor info of the current
        // input.
        dataAbility?.onStart(2, 32, infoDataSize.toInt(), context.imeInput.editorInfo)
    }

    fun getLocalProvider(): IDoutuLocalProvider? =
        dataAbility?.doutuLocalDataProvider

    override fun load(tag: String) {
        // Asking again for the same tag while items are loaded reports the cached list without a
        // new search.
        if (inputWord == tag && words.isNotEmpty()) {
            state = 0
            getListener()?.onLoadResult(this, false)
        } else {
            hasMore = true
            inputWord = tag
            words.clear()
            state = 0
            // The tag and list are reset before this check; a load still in flight is cancelled
            // so that the new tag is requested.
            if (isLoading) {
                stop()
            }
            if (!NetworkUtils.isNetworkAvailable(assistContext.context)) {
                state = 1
                getListener()?.onLoadResult(this, hasItems)
                return
            }
            val data = dataAbility
            if (data != null) {
                assistContext.executor.removeCallback(timerTask)
                assistContext.executor.postDelayed(timerTask, maxTimeout)
                isLoading = true
                // The reply goes to callback, and isLoading stays true until it arrives or stop
                // runs.
                data.loadTagOrSearch(true, tag, callback)
            } else {
                state = 9999
                getListener()?.onLoadResult(this, hasItems)
            }
        }
    }

    override fun start() {
        if (isLoading) {
            return
        }
        state = 0
        if (!NetworkUtils.isNetworkAvailable(assistContext.context)) {
            state = 1
            getListener()?.onLoadResult(this, hasItems)
            return
        }
        val data = dataAbility
        if (data != null) {
            assistContext.executor.removeCallback(timerTask)
            assistContext.executor.postDelayed(timerTask, maxTimeout)
            isLoading = true
            // The last shown item's bean is the paging cursor; with an empty list, null is passed.
            val item = words.lastOrNull()
            data.loadMoreListener?.loadMore(item?.bean)
        } else {
            state = 9999
            getListener()?.onLoadResult(this, hasItems)
        }
    }

    override fun stop() {
        assistContext.executor.removeCallback(timerTask)
        dataAbility?.cancelReq()
        isLoading = false
    }

    /**
     * Returns the words list itself, so readers see items added later.
     */
    override val items: List<DoutuItem>
        get() = words

    override fun reset() {
        super.reset()
        dataAbility?.onStop()
        dataAbility?.onDestroy()
    }

    internal fun onDataLoaded(list: List<DoutuTemplateInfoDataBean>?, tag: String?, flag: Int) {
        // A result that arrives after stop has cleared isLoading is dropped.
        if (!isLoading) return
        assistContext.executor.removeCallback(timerTask)
        var added = 0
        if (list != null) {
            for (bean in list) {
                // Skip entries already shown (same resource id or same image url)
                val exists = words.any { it.bean?.mResId == bean.mResId || it.bean?.mImgUrl == bean.mImgUrl }
                if (!exists) {
                    words.add(DoutuItem(bean))
                    added++
                }
            }
        }
        // Both success flags set hasMore only when this page added at least one item and the
        // listener still reports more. They differ only in the value passed to onLoadResult: false
        // for new data and true otherwise. Any other flag ends paging.
        if (flag == DoutuLianXiangConstants.STATUS_ALLSEARCH_ISNEW_DATA_OK) {
            val hasMore = added > 0 && dataAbility?.loadMoreListener?.hasMore() == true
            this.hasMore = hasMore
            getListener()?.onLoadResult(this, false)
        } else if (flag == DoutuLianXiangConstants.STATUS_ALLSEARCH_NONNEW_DATA_OK) {
            val hasMore = (added > 0) && (dataAbility?.loadMoreListener?.hasMore() == true)
            this.hasMore = hasMore
            getListener()?.onLoadResult(this, true)
        } else {
            hasMore = false
            getListener()?.onLoadResult(this, false)
        }
    }

    internal fun onLoadError(flag: Int, e: FlyNetException?) {
        if (!isLoading) return
        if (!isLoading) return
        assistContext.executor.removeCallback(timerTask)
        // Flag STATUS_ALLSEARCH_ISNEW_DATA_NULL maps to state 3, the dummy-data and two timeout
        // flags to 2, the sensitive response to 4, the shutdown response to 5, and anything else
        // to 9999.
        when {
            flag == DoutuLianXiangConstants.STATUS_ALLSEARCH_ISNEW_DATA_NULL -> {
                state = 3
                getListener()?.onLoadResult(this, hasItems)
            }
            flag == DoutuLianXiangConstants.STATUS_DUMMY_DATA_NULL ||
                flag == DoutuLianXiangConstants.STATUS_SEARCH_TIMEOUT_STRATEGY ||
                flag == DoutuLianXiangConstants.STATUS_UI_TIMEOUT_STRATEGY -> {
                state = 2
                getListener()?.onLoadResult(this, hasItems)
            }
            flag == DoutuLianXiangConstants.STATUS_NET_RESONSE_SENSITIVE -> {
                state = 4
                getListener()?.onLoadResult(this, hasItems)
            }
            flag == DoutuLianXiangConstants.STATUS_NET_RESONSE_SHUTDOWN -> {
                state = 5
                getListener()?.onLoadResult(this, hasItems)
            }
            else -> {
                state = 9999
                getListener()?.onLoadResult(this, hasItems)
            }
        }
    }

    companion object
}
