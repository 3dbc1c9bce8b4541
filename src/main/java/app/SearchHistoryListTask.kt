/*
 * Runnable that looks up a scene's search history through the manager's cache and passes the list
 * to the manager's dispatchResult with code 1 and the listener.
 */
package app

import com.iflytek.inputmethod.depend.input.search.SearchHistory
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

/**
 * @description 查询列表型搜索记录的异步任务，完成后通过监听器回调返回结果。
 */
internal class SearchHistoryListTask(
    private val manager: SearchHistoryManager,
    private val scene: Int,
    private val limit: Int,
    private val listener: OnSimpleFinishListener<List<SearchHistory>>
) : Runnable {

    override fun run() {
        // A limit of zero or less fetches every row for the scene.
        val result = SearchHistoryManager.getCache(manager).findByScene(scene, limit)
        SearchHistoryManager.dispatchResult(manager, 1, result, listener)
    }
}
