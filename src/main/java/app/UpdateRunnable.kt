package app

// 内存缓存替换后更新数据库记录的Runnable
internal class UpdateRunnable(
    // 内存缓存
    private val memoryCache: MemoryCache,
    // 触发内容
    private val trigger: String,
    // 句子关联
    private val entity: SentenceAssociateEntity
) : Runnable {
    /**
     * Changes only an existing row; if no row matches the trigger, nothing is inserted.
     */
    override fun run() {
        // 句子联想缓存 根据触发内容 替换 句子联想内容 编码内容
        memoryCache.cache.dao.updateAssociate(
            trigger,
            entity.associate,
            entity.innerCode
        )
    }
}
