package app

// 内存缓存移除后删除数据库记录的Runnable
internal class DeleteRunnable(
    // 内存缓存
    private val memoryCache: MemoryCache,
    // 触发内容
    private val trigger: String
) : Runnable {
    /**
     * Runs on the serial db thread after the key has left the memory cache.
     */
    override fun run() {
        // 句子联想缓存 删除 -触发内容-
        memoryCache.cache.dao.deleteByTrigger(trigger)
    }
}
