package app

// 句子联想加载所有Runnable
internal class LoadAllRunnable(
    // 句子联想缓存
    private val cache: SentenceAssociateCache
) : Runnable {
    /**
     * Runs on the db thread and hands the list, which may be null, to the main thread as what 1.
     */
    override fun run() {
        // 查询所有句子联想
        val list = cache.dao.allAssociates
        // 获取主线程加载缓存消息
        val message = cache.mainHandler.obtainMessage()
        // 设置 加载缓存
        message.what = 1
        // 设置 消息对象
        message.obj = list
        // 发送消息给目标
        message.sendToTarget()
    }
}
