/*
 * Entry point that resolves a loader and a parser from their classes, assigns a sequence id, and
 * queues a MatchTask on the assist executor. Loaders and parsers are created once by reflection
 * and cached per simple class name. These caches live in companion maps shared by every
 * ResourceMatcher. If either object cannot be created, a task that reports failure is posted
 * instead and 0 is returned. Because ids start at 1, 0 marks a request that was not queued.
 */
package app

import android.content.Context
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData

class ResourceMatcher constructor(private val assistContext: AssistContext) {

    companion object {

        private var sequenceId = 0L

        // key: class simple name; value: instance of AssistResourceLoader
        private val transactionMap = LinkedHashMap<String, AssistResourceLoader>()

        // key: class simple name; value: instance of DataParser
        private val parserMap = LinkedHashMap<String, DataParser<out BaseEntity>>()

        /**
         * A cache hit returns the stored instance. Otherwise newInstance needs an accessible
         * no-argument constructor. On failure the error is logged and null is returned with
         * nothing cached, so a later call retries. Classes with the same simple name share one
         * slot.
         */
        @Synchronized
        fun <S : AssistResourceLoader> getOrCreateTransaction(cls: Class<S>): AssistResourceLoader? {
            try {
                val name = cls.simpleName
                var instance = transactionMap.get(name)
                if (instance != null) {
                    return instance
                }

                instance = cls.newInstance()
                transactionMap.put(name, instance)
                return instance
            } catch (t: Throwable) {
                if (Logging.isDebugLogging()){
                    Logging.d("SmartAssistantDaoManager", "❓❓❓transaction class " + cls.simpleName
                            + " can not create new instance ❓❓❓")
                }
                return null
            }

        }

        /**
         * Same cache-or-create pattern as for loaders, with the same retry-after-failure and
         * simple-name-slot rules.
         */
        @Synchronized
        private fun <P : DataParser<out BaseEntity>> getOrCreateParser(cls: Class<P>): DataParser<out BaseEntity>? {
            try {
                val name = cls.simpleName
                var instance = parserMap.get(name)
                if (instance != null) {
                    return instance
                }

                instance = cls.newInstance()
                parserMap.put(name, instance)
                return instance
            } catch (t: Throwable) {
                if (Logging.isDebugLogging()){
                    Logging.d("SmartAssistantResourceManager", "❓❓❓parser class " + cls.simpleName
                            + " can not create new instance ❓❓❓")
                }
                return null
            }
        }
    }

    /**
     * The generic bounds tie the DAO and parser to one entity type at compile time only; MatchTask
     * receives them erased. Failure reports are posted to the executor rather than delivered
     * inside this call.
     */
    fun <T : BaseEntity, D : BaseDao<T>, P : DataParser<T>, S : AssistResourceLoader> matchResource(
            context: Context, searchPlan: SearchPlanPublicData,
            daoClass: Class<D>, parserClass: Class<P>,
            transactionClass: Class<S>,
            assistantSessionId: String?,
            listener: AssistResultListener
    ): Long {
        val transaction = getOrCreateTransaction(transactionClass)
                ?: run {
                    assistContext.getExecutor().post(NoTransactionTask(listener))
                    // This return leaves matchResource itself, not just the run block, so no
                    // MatchTask is queued.
                    return 0L
                }

        val parser = getOrCreateParser(parserClass)
                ?: run {
                    assistContext.getExecutor().post(NoParserTask(listener))
                    return 0L
                }

        // The first successful call returns 1 and the second returns 2. Each queued request gets a
        // distinct id.
        val currentId = synchronized(Companion) { ++sequenceId }
        assistContext.getExecutor().post(MatchTask(
                searchPlan, transaction, context, daoClass,
                parser, assistantSessionId, currentId, listener))

        return currentId
    }
}
