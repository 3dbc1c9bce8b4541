/*
 * Answers associate lookups for a keyword from ChatHelperAssociateDao instead of going through the
 * base loader's DaoQueryTask. fetchData hands an AssociateQueryTask to AsyncExecutor. That task
 * calls back into filterAssociates, which expands each keyword hit into its related entries that
 * carry data.
 */
package app

import android.content.Context
import com.iflytek.sdk.thread.AsyncExecutor

/**
 * 根据各key，返回联想key
 */
class AssociateDataLoader : BaseResourceLoader() {

    override fun <T : BaseEntity, D : BaseDao<T>> fetchData(
        context: Context,
        daoClass: Class<D>,
        tag: String?,
        requestId: Long,
        listener: AssistResultListener
    ) {
        AsyncExecutor.execute(AssociateQueryTask(this, tag, listener, requestId, context, daoClass))
    }

    /**
     * Returns null when the keyword finds nothing. Otherwise it returns a flat list, possibly
     * empty, of related entries in keyword-hit order. Example: one hit with identifier "a" whose
     * related rows have data "x" and "" yields only the "x" row.
     */
    internal fun filterAssociates(
        chatHelperAssociateDao: ChatHelperAssociateDao,
        tag: String?
    ): List<ChatHelperAssociateEntity>? {
        var list: List<ChatHelperAssociateEntity>? = null

        val associates = chatHelperAssociateDao.findByKeyword(tag)

        if (associates != null && associates.isNotEmpty()) {
            val chatHelperAssociateList = ArrayList<ChatHelperAssociateEntity>()
            associates.forEach { associate ->
                val identifier = associate.identifier
                if (!identifier.isNullOrEmpty()) {
                    val relateds = chatHelperAssociateDao.findByAssociate(identifier)
                    if (relateds != null) {
                        val relatedAssociates = ArrayList<ChatHelperAssociateEntity>()
                        relateds.forEach { related ->
                            val data = related.data
                            if (!data.isNullOrEmpty()) {
                                relatedAssociates.add(related)
                            }
                        }

                        val filteredAssociates = relatedAssociates.takeIf { it.isNotEmpty() }
                        if (filteredAssociates != null) {
                            chatHelperAssociateList.addAll(filteredAssociates)
                        }
                    }
                }
            }

            list = chatHelperAssociateList
        }

        return list
    }

}
