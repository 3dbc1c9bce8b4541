/*
 * Background task that checks whether the entity's table has data. If it does, it fetches through
 * the loader; if not, it removes the stored md5 for the key and reports failure with null data. In
 * both cases it records the current time as the key's last database check.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.depend.config.settings.RunConfig

class ConfigRefreshTask(
    private val manager: BaseResourceLoader,
    context: Context,
    entityClass: Class<*>,
    key: String?,
    callback: AssistResultListener,
    requestId: Long,
    val value: String?
) : SafeRunnable() {

    private val context: Context = context
    @Suppress("UNCHECKED_CAST")
    private val entityClass = entityClass as Class<BaseDao<BaseEntity>>
    private val key: String? = key
    private val callback: AssistResultListener = callback
    private val requestId: Long = requestId

    override fun execute() {
        if (manager.hasData(context, entityClass)) {
            manager.fetchData(context, entityClass, value, requestId, callback)
        } else {
            // A null or empty key skips both RunConfig writes, but the callback still runs.
            if (!key.isNullOrEmpty()) {
                RunConfig.remove(ResourceKeys.getMd5Key(key))
            }
            callback.onResult(requestId, false, null)
        }
        if (!key.isNullOrEmpty()) {
            RunConfig.setLong(ResourceKeys.getCheckDbTimeKey(key), System.currentTimeMillis())
        }
    }
}
