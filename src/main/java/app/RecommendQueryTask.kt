/*
 * Runs one recommendation lookup on ChatHelperRecommendDao and reports a single result under
 * requestId, succeeding only with a non-empty list.
 */
package app

import android.content.Context

internal class RecommendQueryTask<T : BaseEntity, D : BaseDao<T>>(
    private val recommendDataLoader: RecommendDataLoader,
    private val context: Context,
    private val daoClass: Class<D>,
    private val tag: String?,
    private val listener: AssistResultListener,
    private val requestId: Long
) : SafeRunnable() {
    /**
     * Unlike the associate task, this does not reject a null or empty tag; findBestMatch then
     * falls back to entries without packages.
     */
    override fun execute() {
        val dao = DaoManager.getInstance().getDao(context, daoClass)
        if (dao is ChatHelperRecommendDao) {
            val list = recommendDataLoader.buildRecommendList(dao, tag)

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
