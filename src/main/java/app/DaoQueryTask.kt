/*
 * Reads all records of an entity type from its DAO, or only those whose identifier matches tag. It
 * reports them to the callback under the request id.
 */
package app

import android.content.Context

class DaoQueryTask(
    private val context: Context,
    private val entityClass: Class<*>,
    private val tag: String?,
    private val callback: AssistResultListener,
    private val requestId: Long
) : SafeRunnable() {

    override fun execute() {
        @Suppress("UNCHECKED_CAST")
        val dao = DaoManager.getInstance().getDao(context, entityClass as Class<BaseDao<BaseEntity>>)
        if (dao == null) {
            callback.onResult(requestId, false, null)
            return
        }
        val list = if (tag.isNullOrEmpty()) {
            dao.getAll()
        } else {
            dao.getAllByIdentifier(tag)
        }
        // A null or empty list is reported as failure with null data, the same as a missing DAO.
        if (!list.isNullOrEmpty()) {
            callback.onResult(requestId, true, list)
        } else {
            callback.onResult(requestId, false, null)
        }
    }
}
