/*
 * Wraps AsyncExecutor's default executor as a coroutine dispatcher; CoroutineDispatchers calls
 * this once, lazily, and reuses the result.
 */
package app

import com.iflytek.sdk.thread.AsyncExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object DefaultDispatcherFactory {
    /**
     * 创建默认线程池调度器。
     */
    fun createDefaultDispatcher(): CoroutineDispatcher {
        return AsyncExecutor.getDefaultExecutor().asCoroutineDispatcher()
    }
}
