/*
 * Holds the default and cache dispatchers; each lazy is synchronized by default, so its factory
 * runs only once, on first read.
 */
package app

import kotlinx.coroutines.CoroutineDispatcher

/**
 * 协程调度器缓存。
 */
object CoroutineDispatchers {
    private val defaultDispatcherLazy = lazy { DefaultDispatcherFactory.createDefaultDispatcher() }
    val defaultDispatcher: CoroutineDispatcher by defaultDispatcherLazy

    private val cacheDispatcherLazy = lazy { CacheDispatcherFactory.createCacheDispatcher() }
    val cacheDispatcher: CoroutineDispatcher by cacheDispatcherLazy
}
