/*
 * Parses the list for queryKey and replaces every stored row of the entity type with it. It then
 * saves value as the key's md5 and fetches the data through the loader for tag. Any failure along
 * the way (a null parse, no DAO or an empty insert result) ends in a failed callback with null
 * data.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.depend.config.settings.RunConfig

class ListSyncTask(
    private val manager: BaseResourceLoader,
    private val repository: DataParser<out BaseEntity>,
    private val context: Context,
    private val queryKey: String,
    private val entityClass: Class<*>,
    private val key: String?,
    private val value: String?,
    private val tag: String?,
    private val requestId: Long,
    private val callback: AssistResultListener
) : SafeRunnable() {

    override fun execute() {
        val list = repository.parse(context, queryKey)
        if (list == null) {
            callback.onResult(requestId, false, null)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val dao = DaoManager.getInstance().getDao(context, entityClass as Class<BaseDao<BaseEntity>>) as BaseDao<BaseEntity>?
        if (dao == null) {
            callback.onResult(requestId, false, null)
            return
        }
        // Replace the stored records with the freshly parsed list
        dao.deleteAll()
        val result = dao.insert(list)
        // The md5 is saved only after insert returns a non-empty result, so a failed insert never
        // records the new value. Both key and value must be non-empty.
        if (!result.isNullOrEmpty()) {
            if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                RunConfig.setString(ResourceKeys.getMd5Key(key), value)
            }
            @Suppress("UNCHECKED_CAST")
            manager.fetchData(context, entityClass as Class<BaseDao<BaseEntity>>, tag, requestId, callback)
        } else {
            callback.onResult(requestId, false, null)
        }
    }
}
