/*
 * Executor task that turns a search plan into one resource-load request. It builds a description
 * string from the plan id and reads the resource address and its MD5 from the plan's extras. It
 * then passes these to the loader with the DAO class, parser, session id and sequence id. The
 * loader reports through the listener.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData

class MatchTask(
    private val searchPlan: SearchPlanPublicData,
    private val transaction: AssistResourceLoader,
    private val context: Context,
    private val daoClass: Class<*>,
    private val parser: DataParser<*>,
    private val assistantSessionId: String?,
    private val sequenceId: Long,
    private val resultListener: AssistResultListener
) : SafeRunnable() {

    @Suppress("UNCHECKED_CAST")
    override fun execute() {
        //资源的描述
        var resDesc = "search_plan_" + searchPlan.mPlanId
        // With no extras bundle, both values are null and are passed on as null.
        val res = searchPlan.mExtra?.getString("uploadres")
        val resMd5 = searchPlan.mExtra?.getString("uploadresmd5")
        // These casts are unchecked because of type erasure, so a mismatched class or parser fails
        // only later, inside loadResource.
        transaction.loadResource(
            context, resDesc, res, resMd5,
            true, daoClass as Class<BaseDao<BaseEntity>>, parser as DataParser<BaseEntity>,
            assistantSessionId, sequenceId, resultListener
        )
    }
}
