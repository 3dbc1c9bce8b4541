/*
 * Stores EmoticonCollection rows through DataCache, using the cid column as the key for lookups,
 * updates and deletes. The position column gives the read order. updateOrder rewrites position
 * values, and that is why findAllSorted, findByCids and findFirstSorted then return collections in
 * the order the caller supplied.
 */
package app

import android.content.ContentValues
import com.iflytek.inputmethod.depend.input.emoticon.entites.EmoticonCollection
import com.iflytek.sdk.dbcache.DataCache
import com.iflytek.sdk.dbcache.core.ClusterQuery

/**
 * @description 表情合集分组的缓存封装，提供查询、保存、删除、更新能力。
 */
class EmoticonCollectionCache : DataCache<EmoticonCollection>() {

    fun findAllSorted(): List<EmoticonCollection>? {
        val query = ClusterQuery.Builder().order("position").build()
        return syncFind(EmoticonCollection::class.java, query)
    }

    fun findByCids(cIds: List<String>): List<EmoticonCollection>? {
        // Builds one placeholder per id, so three ids give (?,?,?). The ids themselves are passed
        // as bound arguments and are not written into the clause text.
        val list = cIds.joinToString(separator = ",", prefix = "(", postfix = ")") { "?" }
        val query = ClusterQuery.Builder()
            .where("cid in $list", *cIds.toTypedArray())
            .order("position")
            .build()
        return syncFind(EmoticonCollection::class.java, query)
    }

    fun findFirstSorted(): EmoticonCollection? {
        val query = ClusterQuery.Builder().order("position").build()
        return syncFindFirst(EmoticonCollection::class.java, query)
    }

    fun findByCid(cid: String): EmoticonCollection? {
        val query = ClusterQuery.Builder()
            .where("cid = ?", cid)
            .order("position")
            .build()
        return syncFindFirst(EmoticonCollection::class.java, query)
    }

    fun saveCollection(collection: EmoticonCollection): Boolean {
        // A collection without a cid is refused with false before the store is touched, since the
        // other methods find rows only by cid.
        if (collection.mCid.isNullOrEmpty()) return false
        return syncSave(collection)
    }

    fun deleteByCid(cid: String): Boolean {
        if (cid.isEmpty()) return false
        // Returns true however many rows matched, even none. Only an empty cid yields false.
        syncDelete(EmoticonCollection::class.java, "cid = ?", cid)
        return true
    }

    fun deleteByCids(cIds: List<String>): Boolean {
        if (cIds.isEmpty()) return false
        // Makes one clause and argument pair per id, so each id deletes its own rows. An empty
        // list returns false before any call.
        val params = cIds.map { arrayOf("cid = ?", it) }
        syncDeleteDatas(EmoticonCollection::class.java, params)
        return true
    }

    fun updateCollection(collection: EmoticonCollection): Boolean {
        // Like save, this returns false when there is no cid. Otherwise it returns true without
        // checking whether any row was actually updated.
        if (collection.mCid.isNullOrEmpty()) return false
        syncUpdate(collection, "cid = ?", collection.mCid)
        return true
    }

    fun updateOrder(sortedCIds: List<String>): Boolean {
        // Each cid's position becomes its index in the list, so [x, y, z] stores x=0, y=1, z=2.
        // Cids left out of the list keep their old position. The method returns true even for an
        // empty list.
        for (index in sortedCIds.indices) {
            val cid = sortedCIds[index]
            val values = ContentValues()
            values.put("position", index)
            syncUpdate(EmoticonCollection::class.java, values, "cid = ?", cid)
        }
        return true
    }
}
