/*
 * Handles the remote list of doutu collections by turning each distinct collection id into a type
 * "6" tab and inserting the new tabs into the controller's list after the fixed leading tabs. It
 * sets bit 1 of the controller's flags, which pairs with bit 2 set by the cache listener. The tabs
 * are refreshed and the initial tab is chosen only when both bits are set, whichever listener
 * finishes second.
 */
package app

import android.os.Binder
import android.os.IBinder

import com.iflytek.inputmethod.blc.entity.TagItem
import com.iflytek.inputmethod.depend.input.doutu.IRemoteDoutuListener
import com.iflytek.inputmethod.depend.input.doutu.entities.DoutuCollection

class DoutuCollectionListener(
    val panel: DoutuController,
) : IRemoteDoutuListener {
    override fun asBinder(): IBinder = Binder()

    override fun onFinish(list: MutableList<Any?>?) {
        @Suppress("UNCHECKED_CAST")
        val result = list as MutableList<DoutuCollection?>?
        panel.setFlags(panel.getFlags() or 1)
        if (result != null) {
            // Entries with a null mCid are dropped before tabs are built.
            val collections: List<DoutuCollection?> = result.filter { collection -> collection!!.mCid != null }
            val collectionTabs: MutableList<GroupItem> = ArrayList()
            val iterator: Iterator<DoutuCollection?> = collections.iterator()
            while (iterator.hasNext()) {
                val collection: DoutuCollection = (iterator.next())!!
                // For repeated ids, the first collection wins. Existing tabs with that id are
                // removed so the new collection tab replaces them.
                val existing: GroupItem? = collectionTabs.firstOrNull { tab -> tab.id == collection.mCid }
                if (existing == null) {
                    collectionTabs.add(GroupItem("6", collection.mCid!!, collection.mName ?: "", (collection)))
                    panel.tabs.removeAll(CollectionMatchFilter(collection))
                }
            }
            if (collectionTabs.isNotEmpty()) {
                val recentFavorite: GroupItem? = panel.tabs.firstOrNull { tab -> tab.id == "expression_doutu_recent_favorite" }
                // The index skips the fixed tabs that are present: recent favorite, hot recommend,
                // and a type "1" pack tab with a mark position. For example, recent favorite plus
                // hot recommend without a pack tab gives index 2.
                var insertIndex: Int = if (recentFavorite != null) 1 else 0
                val hotRecommend: GroupItem? = panel.tabs.firstOrNull { tab -> tab.id == "expression_doutu_hot_recommend" }
                if (hotRecommend != null) {
                    insertIndex = insertIndex + 1
                }
                val packTab: GroupItem? = panel.tabs.firstOrNull { tab ->
                    tab.groupType == "1" && (tab.data as? TagItem)?.mMarkPosition?.isNotEmpty() == true
                }
                if (packTab != null) {
                    insertIndex = insertIndex + 1
                }
                panel.tabs.addAll(insertIndex, collectionTabs)
            }
        }
        // Runs even when no tabs were added, so the refresh still happens once both sources have
        // reported.
        if (panel.getFlags() == 3) {
            panel.refreshTabs()
            panel.triggerInitialTab()
        }
    }
}
