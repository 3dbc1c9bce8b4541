/*
 * Stores and reads quotation data as a three-level tree: collections hold groups, and groups hold
 * items. Each level has its own DAO from QuotationDatabaseHolder, and rows are linked by
 * collectionId and groupId. Every writing method except updateCollectionStats stamps a modify time
 * into RunConfig through recordModifyTime, either directly or through another method it calls.
 * Reads turn entity rows into QuotationCollection, QuotationGroup and QuotationItem objects and
 * fill in their counts. New rows get the current maximum position plus one, and reorders give list
 * index i the position size-1-i. saveCollectionWithOrder upserts a whole tree, and
 * refreshCollection deletes a tree and re-saves it at its old position.
 */
package app

import android.content.Context

import com.iflytek.common.util.log.Logging
import com.iflytek.common.util.time.TimeUtils
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationCollection
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationGroup
import com.iflytek.inputmethod.depend.input.quotation.entities.QuotationItem

import java.util.UUID

/**
 * 语录的集合、分组和条目的存取服务
 */
class QuotationService(context: Context) {
    /**
     * 集合DAO
     */
    private val collectionDao: CollectionDao = QuotationDatabaseHolder.INSTANCE.getCollectionDao(context)

    /**
     * 分组DAO
     */
    private val groupDao: GroupDao = QuotationDatabaseHolder.INSTANCE.getGroupDao(context)

    /**
     * 语录DAO
     */
    private val itemDao: QuotationItemDao = QuotationDatabaseHolder.INSTANCE.getItemDao(context)

    /**
     * 创建集合
     *
     * @return 新集合的id
     */
    fun createCollection(name: String): String {
        // The modify time is written to RunConfig before the insert, so it stays stamped even if
        // the insert throws.
        recordModifyTime()
        val id = UUID.randomUUID().toString()

        // 先获取最新的排序号
        val maxPosition = collectionDao.maxPosition
        // A null maximum gives position 0. A maximum of 4 gives 5.
        val newPosition = if (maxPosition != null) maxPosition + 1 else 0
        val entity = QuotationCollectionEntity()
        entity.id = id
        entity.content = name
        // New local collections are stored with type 1 and state 1, and toQuotationCollection
        // passes both back out unchanged.
        entity.type = 1
        entity.state = 1
        entity.lastModified = System.currentTimeMillis()
        entity.position = newPosition
        collectionDao.insert(entity)
        return id
    }

    /**
     * 创建分组
     *
     * @return 新分组的id
     */
    fun createGroup(collectionId: String, name: String): String {
        recordModifyTime()
        val id = UUID.randomUUID().toString()

        // 先获取最新的排序号
        val newPosition = groupDao.getMaxPosition(collectionId) + 1
        // getMaxPosition returns a non-null Int and is used directly, so a stored maximum of 2
        // gives the new group position 3.
        val entity = QuotationGroupEntity()
        entity.id = id
        entity.collectionId = collectionId
        entity.content = name
        entity.lastModified = System.currentTimeMillis()
        entity.position = newPosition
        groupDao.insert(entity)
        return id
    }

    /**
     * 创建语录
     *
     * @return 新语录的id
     */
    fun createItem(groupId: String, content: String): String {
        recordModifyTime()
        val id = UUID.randomUUID().toString()

        // 先获取最新的排序号
        val newPosition = itemDao.getMaxPosition(groupId) + 1
        // The maximum is queried per groupId, so each group numbers its items on its own.
        val entity = QuotationItemEntity()
        entity.id = id
        entity.groupId = groupId
        entity.content = content
        entity.lastModified = System.currentTimeMillis()
        entity.position = newPosition
        itemDao.insert(entity)
        return id
    }

    /**
     * 删除多个集合
     */
    fun deleteCollections(vararg collectionIds: String) {
        recordModifyTime()
        // With no ids nothing is deleted, but the modify time above has already been stamped.
        if (collectionIds.size > 0) {
            // 删除集合
            collectionDao.deleteByIds(*collectionIds)

            // 删除对应的分组
            for (collectionId in collectionIds) {
                // The collection rows are already gone, but groups are looked up in their own
                // table by collectionId, so the cascade still finds them.
                val groups = groupDao.getByCollectionId(collectionId)
                if (groups != null) {
                    // deleteGroupsCascade removes each group's items before the group rows
                    // themselves.
                    deleteGroupsCascade(groups)
                }
            }
        }
    }

    /**
     * 批量删除分组
     */
    private fun deleteGroupsCascade(groups: List<QuotationGroupEntity>) {
        // Runs once per deleted collection and calls recordModifyTime again, as does
        // deleteItemsList, so the last call's time is the one left in RunConfig.
        recordModifyTime()

        //内存中是否要删除?
        for (g in groups) {
            // Items are loaded as full entities so that the DAO's delete(list) can remove them.
            val items = itemDao.getByGroupId(g.id)
            if (items != null) {
                deleteItemsList(items)
            }
        }

        //删除这些分组
        groupDao.delete(groups)
    }

    /**
     * 删除多个item
     */
    private fun deleteItemsList(items: List<QuotationItemEntity>) {
        recordModifyTime()
        itemDao.delete(items)
    }

    /**
     * 删除多个分组
     */
    fun deleteGroups(vararg groupIds: String) {
        recordModifyTime()
        if (groupIds.size > 0) {
            // Group rows are removed first, and their items are then found by groupId in the item
            // table.
            groupDao.deleteByIds(*groupIds)
            for (groupId in groupIds) {
                val items = itemDao.getByGroupId(groupId)
                if (items != null) {
                    deleteItemsList(items)
                }
            }
        }
    }

    /**
     * 删除多个语录
     */
    fun deleteItems(vararg itemIds: String) {
        recordModifyTime()
        if (itemIds.size > 0) {
            // Only the listed items are removed; their groups stay as they are.
            itemDao.deleteByIds(*itemIds)
        }
    }

    /**
     * 更新一个集合
     */
    fun updateCollection(collectionId: String, name: String, desc: String?, cover: String?) {
        recordModifyTime()
        // An unknown id is ignored, and only the modify time changes.
        val entity = collectionDao.getById(collectionId)
        if (entity != null) {
            entity.content = name
            // desc and cover overwrite the stored values even when null, which clears them.
            entity.description = desc
            entity.cover = cover
            entity.lastModified = System.currentTimeMillis()
            collectionDao.update(entity)
        }
    }

    /**
     * 更新一个集合下载量,点赞量,是否点赞的状态
     */
    fun updateCollectionStats(
        collectionId: String, downloadCount: Int, praiseCount: Int, isUpvote: Boolean
    ) {
        // Neither recordModifyTime nor lastModified is touched here, so a stats refresh does not
        // count as a modification.
        val entity = collectionDao.getById(collectionId)
        if (entity != null) {
            entity.downloadCount = downloadCount
            entity.praiseCount = praiseCount
            entity.upvoted = isUpvote
            collectionDao.update(entity)
        }
    }

    /**
     * 更新一个分组的名称
     */
    fun updateGroup(groupId: String, name: String) {
        recordModifyTime()
        val entity = groupDao.getById(groupId)
        if (entity != null) {
            entity.content = name
            entity.lastModified = System.currentTimeMillis()
            groupDao.update(entity)
        }
    }

    /**
     * 更新一条语录内容
     */
    fun updateItem(itemId: String, content: String) {
        recordModifyTime()
        val entity = itemDao.getById(itemId)
        if (entity != null) {
            entity.content = content
            entity.lastModified = System.currentTimeMillis()
            itemDao.update(entity)
        }
    }

    /**
     * 获取所有集合
     */
    fun listCollections(): List<QuotationCollection> {
        // The result is never null; it is empty when the DAO returns null.
        val collections: MutableList<QuotationCollection> = ArrayList<QuotationCollection>()
        val entities = collectionDao.all
        if (entities != null) {
            for (e in entities) {
                val collection: QuotationCollection = toQuotationCollection(e)
                // listGroups gives each group an itemSize from a count query, so no item lists are
                // loaded here.
                val groups = listGroups(e.id)
                for (g in groups) {
                    // allItemSize adds up the per-group counts; groups with 3 and 5 items add 8.
                    collection.allItemSize = collection.allItemSize + g.itemSize
                }
                // groupSize comes from a separate count query rather than groups.size.
                collection.groupSize = groupDao.countByCollectionId(e.id)
                collections.add(collection)
            }
        }
        return collections
    }

    /**
     * 获取所有集合[包含分组]
     */
    fun listCollectionsWithGroups(): List<QuotationCollection> {
        // Unlike listCollections, every group and item is loaded into the returned objects, so the
        // counts equal the sizes of the loaded lists.
        val collections: MutableList<QuotationCollection> = ArrayList<QuotationCollection>()
        val entities = collectionDao.all
        if (entities != null) {
            for (e in entities) {
                val collection: QuotationCollection = toQuotationCollection(e)
                val groups = groupDao.getByCollectionId(
                    e.id
                )
                // If the DAO returns null, groupList and groupSize keep whatever
                // toQuotationCollection left.
                if (groups != null) {
                    val groupList: ArrayList<QuotationGroup> = ArrayList<QuotationGroup>()
                    for (g in groups) {
                        val group: QuotationGroup = toQuotationGroup(g)
                        val items = itemDao.getByGroupId(
                            g.id
                        )
                        // A null item list leaves the group's itemList and itemSize unset and adds
                        // nothing to allItemSize.
                        if (items != null) {
                            val itemList: ArrayList<QuotationItem> = ArrayList<QuotationItem>()
                            for (i in items) {
                                itemList.add(toQuotationItem(i))
                            }
                            // Groups holding 2 and 3 items give allItemSize 5, and groupSize
                            // becomes 2.
                            collection.allItemSize = collection.allItemSize + itemList.size
                            group.itemList = itemList
                            group.itemSize = itemList.size
                        }
                        groupList.add(group)
                    }
                    collection.groupList = groupList
                    collection.groupSize = groupList.size
                }
                collections.add(collection)
            }
        }
        return collections
    }

    /**
     * 根据id获取集合
     */
    fun getCollection(collectionId: String): QuotationCollection? {
        // Builds the same fully loaded tree as one entry of listCollectionsWithGroups, and returns
        // null only when the id is not found.
        val e = collectionDao.getById(collectionId)
        if (e != null) {
            val collection: QuotationCollection = toQuotationCollection(e)
            val groups = groupDao.getByCollectionId(
                e.id
            )
            if (groups != null) {
                val groupList: ArrayList<QuotationGroup> = ArrayList<QuotationGroup>()
                for (g in groups) {
                    val group: QuotationGroup = toQuotationGroup(g)
                    val items = itemDao.getByGroupId(
                        g.id
                    )
                    if (items != null) {
                        val itemList: ArrayList<QuotationItem> = ArrayList<QuotationItem>()
                        for (i in items) {
                            itemList.add(toQuotationItem(i))
                        }
                        collection.allItemSize = collection.allItemSize + itemList.size
                        group.itemList = itemList
                        group.itemSize = itemList.size
                    }
                    groupList.add(group)
                }
                collection.groupList = groupList
                collection.groupSize = groupList.size
            }
            return collection
        }
        return null
    }

    /**
     * 获取对应的所有分组
     */
    fun listGroups(collectionId: String): List<QuotationGroup> {
        val groups: MutableList<QuotationGroup> = ArrayList<QuotationGroup>()
        val entities = groupDao.getByCollectionId(collectionId)
        if (entities != null) {
            for (e in entities) {
                val group: QuotationGroup = toQuotationGroup(e)
                // itemSize comes from a count query, so the returned groups carry no itemList.
                group.itemSize = itemDao.countByGroupId(e.id)
                groups.add(group)
            }
        }
        return groups
    }

    /**
     * 统计当前 groupId下面有多少个条目
     */
    fun countItems(groupId: String): Int {
        return itemDao.countByGroupId(groupId)
    }

    /**
     * 获取分组下的语录
     */
    fun listItems(groupId: String): List<QuotationItem> {
        val items: MutableList<QuotationItem> = ArrayList<QuotationItem>()
        val entities = itemDao.getByGroupId(groupId)
        if (entities != null) {
            for (e in entities) {
                items.add(toQuotationItem(e))
            }
        }
        // Empty, not null, when the DAO yields null.
        return items
    }

    /**
     * 更新集合顺序
     */
    fun updateCollectionOrder(collections: List<QuotationCollection>) {
        recordModifyTime()
        // Index i gets position size-1-i, so with three collections the first gets 2, the second 1
        // and the last 0. Only each object's id is read.
        for (i in collections.indices) {
            collectionDao.updatePosition(collections[i].id, collections.size - 1 - i)
        }
    }

    /**
     * 更新分组顺序
     */
    fun updateGroupOrder(groups: List<QuotationGroup>) {
        recordModifyTime()
        // Uses the same descending numbering as collections, and groups not in the list keep their
        // stored positions.
        for (i in groups.indices) {
            groupDao.updatePosition(groups[i].id, groups.size - 1 - i)
        }
    }

    /**
     * 更新语录顺序
     */
    fun updateItemOrder(items: List<QuotationItem>) {
        recordModifyTime()
        for (i in items.indices) {
            // Items go through setPosition rather than updatePosition, with the same size-1-i
            // numbering.
            itemDao.setPosition(items[i].id, items.size - 1 - i)
        }
    }

    /**
     * 将数据实体转为业务实体
     */
    private fun toQuotationItem(e: QuotationItemEntity): QuotationItem {
        // Only content and id are carried over; groupId, position and lastModified stay in the
        // entity.
        val item: QuotationItem = QuotationItem(e.content)
        item.id = e.id
        return item
    }

    /**
     * 将数据实体转为业务实体
     */
    private fun toQuotationGroup(e: QuotationGroupEntity): QuotationGroup {
        val group: QuotationGroup = QuotationGroup(e.content)
        group.id = e.id
        return group
    }

    /**
     * 将数据实体转为业务实体
     */
    private fun toQuotationCollection(e: QuotationCollectionEntity): QuotationCollection {
        // Counts such as groupSize and allItemSize are not set here, so callers fill them in.
        val collection: QuotationCollection = QuotationCollection(
            e.content, e.authorName,
            e.authorId, e.avatar, e.type
        )
        collection.id = e.id
        collection.cId = e.cloudId
        collection.coverPath = e.cover
        collection.desc = e.description
        collection.downloadCount = e.downloadCount
        collection.state = e.state
        collection.version = e.version
        collection.isUpvote = e.upvoted
        collection.praiseCount = e.praiseCount
        return collection
    }

    /**
     * 保存完整集合
     */
    fun saveCollection(collection: QuotationCollection) {
        // Even a collection that is already stored is moved to the maximum plus one: a maximum of
        // 7 gives 8, and a null maximum gives 0.
        val maxPosition = collectionDao.maxPosition
        val newPosition = if (maxPosition != null) maxPosition + 1 else 0
        saveCollectionWithOrder(collection, newPosition)
    }

    /**
     * 保存完整集合
     *
     * @param orderIndexToSet 集合的排序号
     */
    fun saveCollectionWithOrder(
        collection: QuotationCollection,
        orderIndexToSet: Int
    ) {
        recordModifyTime()

        // 集合
        var collectionId =
            collection.id ?: UUID.randomUUID().toString()
        // The lookup uses the local id first; a null collection.id yields a fresh UUID, which is
        // not expected to match a stored row.
        var collectionEntity = collectionDao.getById(collectionId)
        if (collectionEntity == null) {
            // Falls back to the cloud id, so a row stored under another local id but with the same
            // cId is updated rather than duplicated.
            collectionEntity = collectionDao.getByCollectionId(collection.cId)
            if (collectionEntity != null) {
                // When a row is found by cloud id, its own id replaces the given or generated one,
                // unless that id is null.
                collectionId = collectionEntity.id ?: collectionId
            }
        }
        // This flag decides insert or update for the collection.
        val isNewInsert = collectionEntity == null //是否是新插入
        // A fresh entity leaves state, upvoted and praiseCount at the entity defaults, while an
        // existing row keeps its stored values for them.
        if (collectionEntity == null) {
            collectionEntity = QuotationCollectionEntity()
        }
        collectionEntity.id = collectionId
        collectionEntity.cloudId = collection.cId
        collectionEntity.authorName = collection.author
        collectionEntity.authorId = collection.authorId
        collectionEntity.avatar = collection.avatarPath
        collectionEntity.type = collection.type
        collectionEntity.content = collection.name
        collectionEntity.cover = collection.coverPath
        collectionEntity.description = collection.desc
        collectionEntity.lastModified = System.currentTimeMillis()
        collectionEntity.downloadCount = collection.downloadCount
        collectionEntity.version = collection.version
        // position is always overwritten with the caller's value, so updates also move the
        // collection.
        collectionEntity.position = orderIndexToSet
        if (isNewInsert) {
            collectionDao.insert(collectionEntity)
        } else {
            collectionDao.update(collectionEntity)
        }
        var group: QuotationGroup?
        var groupEntity: QuotationGroupEntity?
        var groupId: String?
        var item: QuotationItem?
        var itemId: String

        // 分组
        val groupList = collection.groupList
        // Only groups and items in the lists are written, and stored rows missing from them are
        // not deleted here; refreshCollection removes the old tree before calling this.
        if (groupList != null) {
            var i = 0
            val groupListSize = groupList.size
            while (i < groupListSize) {
                group = groupList.get(i)
                groupId =
                    group!!.id ?: UUID.randomUUID().toString()

                // 保存分组
                groupEntity = groupDao.getById(groupId)
                // Groups are matched by id only, with no cloud-id fallback, so a group with a null
                // id is inserted under a new UUID.
                val isNewGroup = groupEntity == null
                if (groupEntity == null) {
                    groupEntity = QuotationGroupEntity()
                }
                groupEntity!!.id = groupId
                // This is the resolved collectionId, so groups attach to the row found by cloud id
                // when that path was taken.
                groupEntity.collectionId = collectionId
                groupEntity.content = group.name
                // Of 4 groups, index 0 gets position 3 and index 3 gets 0, as in updateGroupOrder.
                groupEntity.position = groupList.size - 1 - i
                groupEntity.lastModified = System.currentTimeMillis()
                // The choice follows whether this group row was found above.
                if (isNewGroup) {
                    groupDao.insert(groupEntity)
                } else {
                    groupDao.update(groupEntity)
                }

                // 语录
                val itemList = group.itemList
                if (itemList != null) {
                    var j = 0
                    val itemListSize = itemList.size
                    while (j < itemListSize) {
                        item = itemList.get(j)
                        itemId =
                            item!!.id ?: UUID.randomUUID().toString()
                        // A generated UUID is stored only in the entity, so the passed item object
                        // keeps its null id.
                        var itemEntity = itemDao.getById(itemId)
                        val isNewItem = itemEntity == null
                        if (itemEntity == null) {
                            itemEntity = QuotationItemEntity()
                        }
                        itemEntity.id = itemId
                        // groupId is the id resolved in the enclosing loop, which may be a freshly
                        // generated UUID.
                        itemEntity.groupId = groupId
                        itemEntity.content = item.content
                        itemEntity.position = itemList.size - 1 - j
                        itemEntity.lastModified = System.currentTimeMillis()
                        if (isNewItem) {
                            itemDao.insert(itemEntity)
                        } else {
                            itemDao.update(itemEntity)
                        }
                        j++
                    }
                }
                i++
            }
        }
    }

    /**
     * 获取集合的版本号
     */
    fun getCollectionVersion(collectionId: String): String? {
        // Null when the id is unknown or the stored version is null.
        val entity = collectionDao.getById(collectionId)
        return entity?.version
    }

    /**
     * 获取集合的版本号
     *
     * @param cId 主要用于获取集合是否有云端数据
     */
    fun getCollectionVersionByCId(cId: String): String? {
        // Looks up by cloud id instead of local id; the null behavior is the same as
        // getCollectionVersion.
        val entity = collectionDao.getByCollectionId(cId)
        return entity?.version
    }

    /**
     * 清除所有集合
     */
    fun clearCollections() {
        recordModifyTime()
        // Only collectionDao is called here; group and item rows are left to
        // deleteGroupsOfCollections and deleteItemsOfGroups.
        collectionDao.deleteAll()
    }

    /**
     * 删除某些集合下面的所有分组
     */
    fun deleteGroupsOfCollections(vararg collectionIds: String) {
        recordModifyTime()
        // Unlike deleteCollections, only the group rows are removed, and their items are not
        // touched here.
        groupDao.deleteByCollectionIds(*collectionIds)
    }

    /**
     * 删除某些分组下面的所有语录
     */
    fun deleteItemsOfGroups(vararg groupIds: String) {
        recordModifyTime()
        // Deletes items by their group ids without loading them first.
        itemDao.deleteByGroupIds(*groupIds)
    }

    /**
     * 列出所有合辑ID
     */
    fun listCollectionIds(): List<String>? {
        // Returns the DAO's list as is, which may be null.
        return collectionDao.ids
    }

    /**
     * 获取某些合辑下面所有分组的ID
     */
    fun listGroupIdsOf(vararg collectionIds: String): List<String>? {
        return groupDao.getIdsByCollectionIds(*collectionIds)
    }

    /**
     * 记录语录数据的最后修改时间
     */
    private fun recordModifyTime() {
        // The time is kept as a formatted string in the pattern year-month-day hour:minute:second
        // and replaces any earlier value under that RunConfig key.
        val modifyTime: String = TimeUtils.getSimpleDateFormatTime("yyyy-MM-dd HH:mm:ss")
        // Checking debug logging first keeps the message from being built when logging is off.
        if (Logging.isDebugLogging()) {
            Logging.d("QuotationService", "time = $modifyTime")
        }
        RunConfig.setString("last_modify_time_quotation", modifyTime)
    }

    /**
     * 统计数据库中集合、分组和语录的总条数
     */
    fun countAll(): Int {
        // Sums rows across all three tables: 2 collections, 5 groups and 40 items give 47.
        return groupDao.countAll() + collectionDao.count() + itemDao.count()
    }

    /**
     * 刷新合辑：删除后按原来的排序号重新保存
     */
    fun refreshCollection(collection: QuotationCollection) {
        // Nothing happens if the collection is not stored, and the old position is read before the
        // delete so it can be reused.
        val entity = collectionDao.getById(collection.id) ?: return
        // Deleting first drops stored groups and items that are no longer in the passed
        // collection, which saveCollectionWithOrder alone would keep.
        deleteCollections(collection.id!!) //删除这个collection
        // Re-saving at the old position keeps the collection in its place instead of moving it to
        // the maximum plus one, as saveCollection would.
        saveCollectionWithOrder(
            collection, entity
                .position
        ) //插入这个collection
    }
}
