/*
 * Stores DoutuTagEntry rows through DataCache, with reads over the whole table, deletes by tag_id
 * and batch saves.
 */
package app

import com.iflytek.sdk.dbcache.DataCache
import com.iflytek.sdk.dbcache.core.ClusterQuery

/**
 * @description Tag 的缓存封装，提供全部查询、按 id 删除和新增保存能力。
 */
class TagCache : DataCache<DoutuTagEntry>() {

    fun findAll(): List<DoutuTagEntry>? =
        syncFind(DoutuTagEntry::class.java, ClusterQuery.Builder().build())

    fun deleteByTagIds(itemIds: List<String>) {
        // An empty list returns early. Otherwise each id gets its own tag_id clause.
        if (itemIds.isEmpty()) return
        val params = itemIds.map { arrayOf("tag_id = ?", it) }
        syncDeleteDatas(DoutuTagEntry::class.java, params)
    }

    fun saveTags(items: List<DoutuTagEntry>) {
        // An empty list is skipped, so no save call is made for it.
        if (items.isEmpty()) return
        syncSaveAll(items)
    }
}
