package app

// 插入到数据库的Runnable
internal class UpsertRunnable(
    // 句子联想缓存
    private val cache: SentenceAssociateCache,
    // 触发内容
    private val trigger: String,
    // 句子联想实体
    private val entity: SentenceAssociateEntity
) : Runnable {
    /**
     * An existing row for the trigger is left as it is; only new triggers are inserted.
     */
    override fun run() {
        // 如果句子联想DAO 存在 句子联想实体 关联 触发内容
        if (cache.dao.findByTrigger(trigger) != null) {
            // 不用存储
            return
        }

        // 而且如果不存在, 就插入一个句子联想实体
        cache.dao.insertAssociate(entity)
    }
}
