/*
 * Runnable that finds the one search record matching a scene and content through the manager's
 * cache. It hands the result to dispatchResult with code 2 together with the listener.
 */
package app

import com.iflytek.inputmethod.depend.input.search.SearchHistory
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

/**
 * @description 查询指定单条搜索记录的异步任务，通过监听器回调返回匹配的 SearchHistory。
 */
internal class SearchHistoryLookupTask(
    private val manager: SearchHistoryManager,
    private val scene: Int,
    private val content: String,
    private val listener: OnSimpleFinishListener<SearchHistory>
) : Runnable {

    override fun run() {
        // The result may be null when no row matches, and dispatchResult receives it as is.
        val result = SearchHistoryManager.getCache(manager).findByContent(scene, content)
        SearchHistoryManager.dispatchResult(manager, 2, result, listener)
    }
}
