/*
 * Serves search history through the ISearchHistory interface, running each read and write as a
 * background task and handing results back through a message path inherited from
 * BaseCollectionService. Reads are built as separate task objects that receive this manager, while
 * add and clear run inline lambdas against the cache; all four submit under the same
 * "search_history" tag. Results travel as a ResultMessage holding value and listener: postResult
 * wraps them and calls sendResult, and handleResult later unwraps them and calls the listener.
 */
package app

import android.content.Context
import android.os.Message
import com.iflytek.inputmethod.depend.input.search.SearchHistory
import com.iflytek.inputmethod.service.data.IImeData
import com.iflytek.inputmethod.service.data.interfaces.IBusinessEntity
import com.iflytek.inputmethod.service.data.interfaces.ISearchHistory
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener
import com.iflytek.sdk.thread.AsyncExecutor

class SearchHistoryManager(
    private val mContext: Context,
    private val mImeData: IImeData,
    private val mCache: SearchHistoryCache
) : BaseCollectionService(mContext, mImeData, mCache), ISearchHistory {

    companion object {
        /**
         * Static accessor for the cache, which the constructor otherwise keeps private to this
         * class.
         */
        @JvmStatic
        fun getCache(manager: SearchHistoryManager): SearchHistoryCache = manager.mCache

        /** Sends a task's result to the main thread, where handleResult hands it to the listener. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun dispatchResult(manager: SearchHistoryManager, what: Int, value: Any?, listener: OnSimpleFinishListener<*>) {
            // The cast is unchecked, so value must be of the type the listener expects; a mismatch
            // surfaces as a cast failure when the listener receives it.
            manager.postResult(what, value, listener as OnSimpleFinishListener<Any?>)
        }
    }

    override fun get(): Any? {
        return asSearchHistory()
    }

    fun asSearchHistory(): ISearchHistory {
        return this
    }

    override fun loadSearchHistory(
        scene: Int,
        count: Int,
        listener: OnSimpleFinishListener<List<SearchHistory>>
    ) {
        AsyncExecutor.executeSerial(
            SearchHistoryListTask(
                this,
                scene,
                count,
                listener
            ), "search_history"
        )
    }

    override fun findSearchHistory(
        scene: Int,
        content: String,
        listener: OnSimpleFinishListener<SearchHistory>
    ) {
        AsyncExecutor.executeSerial(
            SearchHistoryLookupTask(
                this,
                scene,
                content,
                listener
            ), "search_history"
        )
    }

    override fun addSearchHistory(history: SearchHistory, listener: OnSimpleFinishListener<Boolean>) {
        AsyncExecutor.executeSerial({
            mCache.recordSearch(history)
            // The listener receives true only after recordSearch returns; if it throws, no result
            // is posted and the listener is never called.
            postResult<Boolean>(3, true, listener)
        }, "search_history")
    }

    override fun clearSearchHistory(scene: Int, listener: OnSimpleFinishListener<Boolean>) {
        AsyncExecutor.executeSerial({
            mCache.deleteByScene(scene)
            postResult<Boolean>(4, true, listener)
        }, "search_history")
    }

    override fun handleResult(what: Int, message: Message?) {
        if (message == null) return
        // The four codes are handled the same way; codes 3 and 4 come from add and clear, and any
        // other code, a null message or an obj that is not a ResultMessage is dropped without
        // calling a listener.
        when (what) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val result =
                    message.obj as? ResultMessage<Any?>
                if (result != null) {
                    val listener = result.listener
                    if (listener != null) {
                        listener.onFinish(result.value)
                    }
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val result =
                    message.obj as? ResultMessage<Any?>
                if (result != null) {
                    val listener = result.listener
                    if (listener != null) {
                        listener.onFinish(result.value)
                    }
                }
            }
            3, 4 -> {
                @Suppress("UNCHECKED_CAST")
                val result =
                    message.obj as? ResultMessage<Any?>
                if (result != null) {
                    val listener = result.listener
                    if (listener != null) {
                        listener.onFinish(result.value)
                    }
                }
            }
        }
    }

    private fun <T> postResult(
        what: Int, value: T, listener: OnSimpleFinishListener<T>
    ) {
        val result = ResultMessage<T>()
        result.value = value
        result.listener = listener
        // The what code chosen here is what handleResult switches on when the message comes back.
        sendResult(what, result)
    }

    override fun onEntityChanged(entity: IBusinessEntity<*>?) {
    }

    override fun release() {
    }
}
