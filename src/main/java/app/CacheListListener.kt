/*
 * Turns cached doutu tag entries into TagItem tabs on the owning controller, and does so only on
 * the first load. Bit 2 of the owner's flags records that the cache has been applied. When the
 * flags then equal exactly 3, the collection bit 1 is also set, so the tabs are refreshed and the
 * initial tab is selected.
 */
package app

import com.iflytek.inputmethod.blc.entity.TagItem
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener

class CacheListListener(
    val owner: DoutuController,
) : OnSimpleFinishListener<List<DoutuTagEntry>> {
    override fun onFinish(list: List<DoutuTagEntry>?) {
        this.onCacheLoaded(list)
    }

    fun onCacheLoaded(list: List<DoutuTagEntry>?) {
        // The raw list is stored on every call, even when the tab building below is skipped
        // because bit 2 is already set.
        owner.setLastTagItems(list)
        if ((owner.getFlags() and 2) != 2) {
            owner.setFlags(owner.getFlags() or 2)
            val wrappers: MutableList<TagItem?> = ArrayList()
            // A null list yields an empty tab list, which is still passed to updateTabs.
            for (cacheItem in list.orEmpty()) {
                val item: TagItem = TagItem()
                item.mId = cacheItem.id
                item.mName = cacheItem.name
                item.mSource = cacheItem.source
                item.mMarkPosition = cacheItem.markPosition
                wrappers.add(item)
            }
            owner.updateTabs(wrappers)
            if (owner.getFlags() == 3) {
                owner.refreshTabs()
                owner.triggerInitialTab()
            }
        }
    }
}
