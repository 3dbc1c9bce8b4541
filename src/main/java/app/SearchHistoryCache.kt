/*
 * Keeps SearchHistory rows, each identified by its scene plus its content. recordSearch uses that
 * pair to keep a single row per search: a repeat search refreshes the existing row instead of
 * adding a new one. Reads return the newest entries first.
 */
package app

import com.iflytek.inputmethod.depend.input.search.SearchHistory
import com.iflytek.sdk.dbcache.DataCache
import com.iflytek.sdk.dbcache.core.ClusterQuery

/**
 * @description 搜索历史的 DB 读写封装。
 */
class SearchHistoryCache : DataCache<SearchHistory>() {

    fun findByScene(scene: Int, limit: Int): List<SearchHistory>? {
        // A limit of zero or less means no limit. The scene is bound as a string, and rows come
        // back ordered by s_time, newest first.
        val query = if (limit <= 0) {
            ClusterQuery.Builder()
                .where("s_scene = ?", scene.toString())
                .order("s_time DESC")
                .build()
        } else {
            ClusterQuery.Builder()
                .where("s_scene = ?", scene.toString())
                .order("s_time DESC")
                .limit(limit)
                .build()
        }
        return syncFind(SearchHistory::class.java, query)
    }

    fun findByContent(scene: Int, content: String): SearchHistory? {
        val query = ClusterQuery.Builder()
            .where("s_scene = ? and s_content = ?", scene.toString(), content)
            .build()
        return syncFindFirst(SearchHistory::class.java, query)
    }

    fun recordSearch(history: SearchHistory) {
        // A null mContent is matched as an empty string, both here and in the update below.
        val existing = syncFindFirst(
            SearchHistory::class.java,
            ClusterQuery.Builder()
                .where("s_scene = ? and s_content = ?", history.mScene.toString(), history.mContent ?: "")
                .build()
        )
        if (existing != null) {
            // The existing row takes the new time and its count goes up by one, for example from 3
            // to 4. Its tag is replaced only when the new search carries one.
            existing.mSearchTime = history.mSearchTime
            existing.mSearchCount = existing.mSearchCount + 1
            if (history.mTagId != null) {
                existing.mTagId = history.mTagId
            }
            syncUpdate(
                existing,
                "s_scene = ? and s_content = ?",
                existing.mScene.toString(),
                existing.mContent ?: ""
            )
        } else {
            // A first search is saved as given, including whatever count it already holds.
            syncSave(history)
        }
    }

    fun deleteByScene(scene: Int) {
        syncDelete(SearchHistory::class.java, "s_scene = ?", scene.toString())
    }
}
