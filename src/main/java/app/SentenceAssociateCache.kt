package app

import android.os.Handler
import android.os.Looper
import com.iflytek.figi.FIGI
import com.iflytek.sdk.thread.AsyncExecutor

// 句子联想缓存
internal class SentenceAssociateCache {

    // 是否已清除
    internal var cleared = false

    // 主线程句柄
    internal val mainHandler: Handler

    // 句子联想内存缓存
    internal val memoryCache: MemoryCache

    // 句子联想数据库操作
    internal val dao: AssociateDao

    /**
     * Construction loads nothing; reload must run to fill the memory cache. The handler runs
     * CacheLoadCallback on the main looper, so loaded rows reach the memory cache on the main
     * thread.
     */
    init {
        // 创建句子联想数据库操作
        dao = generateDao()

        // 创建句子联想-内存缓存
        memoryCache = MemoryCache(this)

        // 创建句子联想-主线程句柄
        mainHandler = Handler(
            Looper.getMainLooper(), CacheLoadCallback(this)
        )
    }

    // 创建句子联想数据库操作
    private fun generateDao(): AssociateDao {
        // 返回使用Application上下文，生成 句子联想DAO代理
        return SentenceAssociateDbHolder.getInstance().getDao(FIGI.getBundleContext().applicationContext)
    }

    // 重新加载
    fun reload() {
        // 清空缓存
        clearCache()
        // 设置已清除为false
        cleared = false
        // 在 "db_thread_group" 串行线程上从数据库加载全部数据
        AsyncExecutor.executeSerial(LoadAllRunnable(this), "db_thread_group")
    }

    // 根据 触发内容 查找联想内容
    fun findByTrigger(trigger: String): SentenceAssociateEntity? {
        // Looks only in memory, so a trigger not yet loaded by reload returns null.
        return memoryCache[trigger]
    }

    // 保存整句联想和编码
    fun saveAssociate(innerCode: String?, trigger: String, associate: String) {
        // 生成实体 = 编码 触发内容 联想内容
        val entity = SentenceAssociateEntity(innerCode, trigger, associate)
        // 内存缓存放置 触发内容 实体
        memoryCache.put(trigger, entity)
        // 异步串行运行 句子联想插入 缓存 runnable
        AsyncExecutor.executeSerial(UpsertRunnable(this, trigger, entity), "db_thread_group")
    }

    // 清空缓存
    fun clearCache() {
        // 设置 已清除 = true
        cleared = true
        // 内存缓存撵走所有的元素
        memoryCache.evictAll()
    }
}
