/*
 * Builds a recommendation list for a tag from ChatHelperRecommendDao in three levels: it picks one
 * recommend entry, takes that entry's groups, then takes content items for each group. fetchData
 * hands a RecommendQueryTask to AsyncExecutor. That task calls buildRecommendList, which relies on
 * findBestMatch and filterNonEmpty.
 */
package app

import android.content.Context
import com.iflytek.sdk.thread.AsyncExecutor

/**
 * 根据包名关键词探测包命中包，随机数据
 */
class RecommendDataLoader : BaseResourceLoader() {

    override fun <T : BaseEntity, D : BaseDao<T>> fetchData(
        context: Context,
        daoClass: Class<D>,
        tag: String?,
        requestId: Long,
        listener: AssistResultListener
    ) {
        AsyncExecutor.execute(
            RecommendQueryTask(
                this,
                context,
                daoClass,
                tag,
                listener,
                requestId
            )
        )
    }

    /**
     * Returns null when no entry is found, when its identifier is empty or when it has no usable
     * groups. Otherwise it returns a list that may be empty.
     */
    internal fun buildRecommendList(
        dao: ChatHelperRecommendDao,
        tag: String?
    ): List<ChatHelperRecommendEntity>? {
        var result: List<ChatHelperRecommendEntity>? = null
        val recommend = findBestMatch(dao, tag)
        if (recommend != null) {
            val identifier = recommend.identifier
            if (!identifier.isNullOrEmpty()) {
                val groups = filterNonEmpty(dao, identifier)
                if (groups.isNullOrEmpty()) {
                    return result
                }
                val contents = ArrayList<ChatHelperRecommendEntity>()
                groups.forEach { chat ->
                    val chatIdentifier = chat.identifier!!
                    val items = dao.findByGroup(chatIdentifier)
                    val filtered = items?.filter { item ->
                        !item.content.isNullOrEmpty()
                    }?.takeIf { it.isNotEmpty() }
                    if (filtered != null) {
                        val from = chat.from
                        // A group without from contributes all its non-empty items. A group with
                        // from contributes one random item, and that item's entity is changed to
                        // carry the group's from and avatar.
                        if (from.isNullOrEmpty()) {
                            contents.addAll(filtered)
                        } else {
                            val randomItem = filtered.random()
                            randomItem.from = chat.from
                            randomItem.avatar = chat.avatar
                            contents.add(randomItem)
                        }
                    }
                }
                result = contents
            }
        }
        return result
    }

    /**
     * Picks, in order, the first entry whose packages string contains tag as a substring, then the
     * first entry with empty packages, then the first entry. Example: tag "p1" matches packages
     * "p1|p2|", and so would tag "p".
     */
    private fun findBestMatch(
        dao: ChatHelperRecommendDao,
        tag: String?
    ): ChatHelperRecommendEntity? {
        var result: ChatHelperRecommendEntity? = null
        val recommends = dao.findAllRecommend()
        if (!recommends.isNullOrEmpty()) {
            if (!tag.isNullOrEmpty()) {
                for (i in recommends.indices) {
                    val recs = recommends[i]
                    if (recs.packages?.contains(tag) == true) {
                        result = recs
                        break
                    }
                }
            }
            if (result == null) {
                for (i in recommends.indices) {
                    val recs = recommends[i]
                    if (recs.packages.isNullOrEmpty()) {
                        result = recs
                        break
                    }
                }
            }
            if (result == null) {
                result = recommends.firstOrNull()
            }
        }
        return result
    }

    /**
     * Returns null when the DAO returns null for the id.
     */
    private fun filterNonEmpty(
        dao: ChatHelperRecommendDao,
        id: String?
    ): List<ChatHelperRecommendEntity>? {
        val groups = dao.findByCategory(id)
        return groups?.filter { chat ->
            !chat.identifier.isNullOrEmpty()
        }
    }
}
