/*
 * Predicate that matches a tab whose id equals the collection's mCid, used with removeAll to drop
 * tabs that would duplicate a collection tab.
 */
package app

import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection

internal class CollectionMatchFilter(
    val collection: DoutuCollection,
) : (GroupItem) -> Boolean {
    override fun invoke(tab: GroupItem): Boolean {
        return this.matchesCollection(tab)
    }

    fun matchesCollection(tab: GroupItem): Boolean {
        return tab.id == collection.mCid
    }
}
