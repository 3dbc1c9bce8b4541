/*
 * Wraps AsyncExecutor's cache executor as a coroutine dispatcher; CoroutineDispatchers calls this
 * once, lazily, and reuses the result.
 */
package app

import com.iflytek.sdk.thread.AsyncExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * 工厂函数：创建缓存线程池调度器。
 */
internal object CacheDispatcherFactory {
    fun createCacheDispatcher(): CoroutineDispatcher {
        return AsyncExecutor.getCacheExecutor().asCoroutineDispatcher()
    }
}
