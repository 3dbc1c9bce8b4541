/*
 * Holds up to 500 trigger-to-entity entries in LRU order. Each removal or replacement is mirrored
 * to the database on the serial "db_thread_group" executor. When newValue is null the row is
 * deleted; otherwise it is updated. Mirroring is skipped while the owning cache is flagged
 * cleared.
 */
package app

import android.util.LruCache
import com.iflytek.sdk.thread.AsyncExecutor

// 句子联想内存缓存
internal class MemoryCache(
    // 句子联想缓存
    internal val cache: SentenceAssociateCache
) : LruCache<String, SentenceAssociateEntity>(500) {

    /**
     * LruCache calls this on eviction and on remove with a null newValue. It also calls it when
     * put replaces a key, passing the new value.
     */
    override fun entryRemoved(
        evicted: Boolean, key: String, oldValue: SentenceAssociateEntity, newValue: SentenceAssociateEntity?
    ) {
        // 关联从内存缓存中删除
        onEvicted(evicted, key, oldValue, newValue)
    }

    private fun onEvicted(flag: Boolean, key: String, oldValue: SentenceAssociateEntity, newValue: SentenceAssociateEntity?) {
        // 如果 句子联想缓存的缓存清除标志
        if (cache.cleared) {
            // Because clearCache sets cleared before evictAll, this early return keeps a full
            // clear from deleting every stored row.
            return
        }
        // 如果 新值 是 空的
        if (newValue == null) {
            // 在 "db_thread_group" 串行线程上删除数据库记录
            AsyncExecutor.executeSerial(DeleteRunnable(this, key), "db_thread_group")
        } else {
            // 关联替换触发内容和关联
            AsyncExecutor.executeSerial(UpdateRunnable(this, key, newValue), "db_thread_group")
        }
    }
}
