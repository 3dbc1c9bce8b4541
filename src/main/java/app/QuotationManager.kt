/*
 * Process-wide entry point to the quotation store: most operations wrap their arguments in a task
 * queued with AsyncExecutor.executeSerial, and the query and delete tasks post their results back
 * through mainHandler. getAllCollections, removeCollections, flushPendingChanges and
 * insertCollections instead call quotationStore directly on the caller's thread.
 */
package app

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem
import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnBooleanResultCallback
import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnCollectionListResultCallback
import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnCollectionResultCallback
import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnGroupListResultCallback
import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnItemListResultCallback
import com.iflytek.inputmethod.depend.input.quotation.interfaces.OnStringResultCallback
import com.iflytek.sdk.thread.AsyncExecutor

class QuotationManager private constructor(context: Context) {
    val quotationStore = QuotationService(context)
    /**
     * Bound to the main looper, so posted results reach callers on the UI thread whichever thread
     * ran the store call.
     */
    internal val mainHandler: Handler = Handler(Looper.getMainLooper())

    companion object {

        private val TAG = QuotationManager::class.java.simpleName
        @Volatile
        private var instance: QuotationManager? = null

        // Double-checked locking on the @Volatile field; the check inside the lock stops two
        // threads both constructing. Contexts passed after the first call are ignored.
        fun getInstance(context: Context): QuotationManager {
            return instance ?: synchronized(this) {
                instance ?: QuotationManager(context).also { instance = it }
            }
        }
    }

    /**
     * Runs synchronously on the calling thread with no callback.
     */
    fun getAllCollections(): List<QuotationCollection> {
        return quotationStore.listCollectionsWithGroups()
    }

    /**
     * The task calls quotationStore.createCollection(name); a null callback simply drops the
     * returned string.
     */
    fun queryByName(name: String, callback: OnStringResultCallback?) {
        AsyncExecutor.executeSerial(QueryByNameTask(this, name, callback))
    }

    fun queryByCollectionAndName(collectionId: String, name: String, callback: OnStringResultCallback?) {
        AsyncExecutor.executeSerial(QueryByCollectionAndNameTask(this, collectionId, name, callback))
    }

    fun queryByGroupAndContent(groupId: String, content: String, callback: OnStringResultCallback?) {
        AsyncExecutor.executeSerial(QueryByGroupAndContentTask(this, groupId, content, callback))
    }

    /**
     * Because callback follows the vararg, callers must pass it by name, e.g.
     * deleteCollections("a", "b", callback = cb); it gets false if the store throws any Exception.
     */
    fun deleteCollections(vararg collectionIds: String, callback: OnBooleanResultCallback?) {
        AsyncExecutor.executeSerial(DeleteCollectionsTask(this, collectionIds, callback))
    }

    fun deleteGroups(vararg groupIds: String, callback: OnBooleanResultCallback?) {
        AsyncExecutor.executeSerial(DeleteGroupsTask(this, groupIds, callback))
    }

    fun deleteItems(vararg itemIds: String, callback: OnBooleanResultCallback?) {
        AsyncExecutor.executeSerial(BatchSaveTask(this, itemIds, callback))
    }

    fun updateCollection(collectionId: String, name: String, captionSuffix: String?, disPlayText: String?, callback: OnBooleanResultCallback?) {
        AsyncExecutor.executeSerial(EntryReplaceTask(this, collectionId, name, captionSuffix, disPlayText, callback))
    }

    /**
     * Queued without any callback, so callers get no completion signal.
     */
    fun updateCollectionSettings(collectionId: String, index: Int, operation: Int, flag: Boolean) {
        AsyncExecutor.executeSerial(RangeUpdateTask(this, collectionId, index, operation, flag))
    }

    fun renameGroup(groupId: String, name: String, callback: OnBooleanResultCallback?) {
        AsyncExecutor.executeSerial(PairAddTask(this, groupId, name, callback))
    }

    fun renameItem(itemId: String, name: String, callback: OnBooleanResultCallback?) {
        AsyncExecutor.executeSerial(PairRemoveTask(this, itemId, name, callback))
    }

    fun loadCollections(callback: OnCollectionListResultCallback) {
        AsyncExecutor.executeSerial(AllCollectionsTask(this, callback))
    }

    fun loadCollection(collectionId: String, callback: OnCollectionResultCallback) {
        AsyncExecutor.executeSerial(CollectionTask(this, collectionId, callback))
    }

    fun loadAllCollections(callback: OnCollectionListResultCallback) {
        AsyncExecutor.executeSerial(CollectionListTask(this, callback))
    }

    fun loadGroups(collectionId: String, callback: OnGroupListResultCallback) {
        AsyncExecutor.executeSerial(ListLookupTask(this, collectionId, callback))
    }

    fun loadGroupContent(groupId: String, callback: OnStringResultCallback) {
        AsyncExecutor.executeSerial(CountLookupTask(this, groupId, callback))
    }

    fun loadItems(groupId: String, callback: OnItemListResultCallback) {
        AsyncExecutor.executeSerial(ItemListTask(this, groupId, callback))
    }

    /**
     * toMutableList copies the list, so later changes by the caller do not reach the queued task;
     * addItems passes its list as is.
     */
    fun addCollections(collections: List<QuotationCollection>) {
        AsyncExecutor.executeSerial(ItemsAddTask(this, collections.toMutableList()))
    }

    fun addGroups(groups: List<QuotationGroup>) {
        AsyncExecutor.executeSerial(ItemsRemoveTask(this, groups.toMutableList()))
    }

    fun addItems(items: List<QuotationItem>) {
        AsyncExecutor.executeSerial(ItemsUpdateTask(this, items))
    }

    fun loadItem(id: String, callback: OnStringResultCallback) {
        AsyncExecutor.executeSerial(StringFetchTask(this, id, callback))
    }

    fun loadCollectionById(cId: String, callback: OnStringResultCallback) {
        AsyncExecutor.executeSerial(StringLookupTask(this, cId, callback))
    }

    /**
     * Saves collections in reverse order; the first exception stops the loop and returns false,
     * keeping those already saved. Example: [a, b, c] saves c, b, a; if b throws, c stays and a is
     * never saved. Empty input returns true.
     */
    fun removeCollections(list: List<QuotationCollection>): Boolean {
        var ret = true
        try {
            list.reversed().forEach { collection -> quotationStore.saveCollection(collection) }
        } catch (e: Exception) {
            ret = false
        }
        return ret
    }

    /**
     * Deletes bottom-up: items of every group, then groups, then collections. A null id list skips
     * everything; a null group-id list skips only item deletion. Exceptions are not caught here.
     */
    fun flushPendingChanges() {
        val collectionIds = quotationStore.listCollectionIds()
        if (collectionIds != null) {
            val ids = collectionIds.toTypedArray()
            val groupIds = quotationStore.listGroupIdsOf(*ids)
            if (groupIds != null) {
                val gids = groupIds.toTypedArray()
                quotationStore.deleteItemsOfGroups(*gids)
            }
            quotationStore.deleteGroupsOfCollections(*ids)
            quotationStore.clearCollections()
        }
    }

    /**
     * Refreshes in list order, returning false on the first exception with earlier ones kept;
     * empty input returns true.
     */
    fun insertCollections(collections: List<QuotationCollection>): Boolean {
        var ret = true
        try {
            collections.forEach { collection -> quotationStore.refreshCollection(collection) }
        } catch (e: Exception) {
            ret = false
        }
        return ret
    }

    /**
     * The callback is non-null here, unlike the query and delete methods.
     */
    fun loadCollectionNames(callback: OnStringResultCallback) {
        AsyncExecutor.executeSerial(TotalCountTask(this, callback))
    }

}
