/*
 * Runs one associate lookup and reports a single result to the listener under the given requestId
 * on each path through execute; it reports success only for a non-empty list.
 */
package app

import android.content.Context

internal class AssociateQueryTask<T : BaseEntity, D : BaseDao<T>>(
    private val associateDataLoader: AssociateDataLoader,
    private val tag: String?,
    private val listener: AssistResultListener,
    private val requestId: Long,
    private val context: Context,
    private val daoClass: Class<D>
) : SafeRunnable() {

    override fun execute() {
        // An empty tag fails at once, before any DAO is opened.
        if (tag.isNullOrEmpty()) {
            listener.onResult(requestId, false, null)
            return
        }

        val dao = DaoManager.getInstance().getDao(context, daoClass)
        // Any DAO other than ChatHelperAssociateDao is reported as failure.
        if (dao is ChatHelperAssociateDao) {
            val list = associateDataLoader.filterAssociates(dao, tag)

            if (list.isNullOrEmpty()) {
                listener.onResult(requestId, false, null)
                return
            }
            listener.onResult(requestId, true, list)
        } else {
            listener.onResult(requestId, false, null)
        }
    }
}
