/*
 * Backs the AssociateDao proxy handed out by SentenceAssociateDbHolder. Each call is forwarded to
 * the real Room DAO. A thrown exception is logged in debug builds and optionally reported to crash
 * collection, then the call is retried. There are three attempts in total. After the third
 * failure, the holder's defaultValueFor supplies the result.
 */
package app

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

// DAO 调用处理器：失败时重试，最终返回返回类型的默认值
internal class DaoInvocationHandler(
    // 整句联想数据库静态单例代理
    private val sentenceAssociateDbHolder: SentenceAssociateDbHolder,
    // 整句联想数据库的DAO
    private val dao: Any
) : InvocationHandler {
    /**
     * A call with no arguments has args null or empty, so the method is invoked without a spread.
     * For example, updateAssociate returns 0 after three failures, and findByTrigger returns null.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? {
        // 重复3次
        repeat(3) {
            // repeat is inline, so this return leaves invoke itself on the first success.
            try {
                // 如果参数是空的  或者   参数的个数是0
                return if (args.isNullOrEmpty()) {
                    // 调用DAO的方法
                    method.invoke(dao)
                } else {
                    // 使用传递过来的参数 去 调用DAO的方法
                    method.invoke(dao, *args)
                }
            } catch (e: Exception) {
                // 如果是调试日志
                if (Logging.isDebugLogging()) {
                    // 记录数据库操作失败
                    Logging.e("SentenceDaoManager", "整句联想数据库操作失败---" + e.message)
                }
                // 如果开启了崩溃收集
                if (CrashHelper.isCrashCollectOpen()) {
                    // 交由崩溃收集处理异常
                    CrashHelper.throwCatchException(e)
                }
            }
        }
        // 返回代理方法返回类型的默认值
        return sentenceAssociateDbHolder.defaultValueFor(method.returnType)
    }
}
