/*
 * Receives the entity list that LoadAllRunnable posts with what == 1 and, on the main thread,
 * copies each entity into the LRU memory cache keyed by its trigger.
 */
package app

import android.os.Handler
import android.os.Message

// 句子联想加载缓存回调
internal class CacheLoadCallback(
    // 句子联想缓存
    private val cache: SentenceAssociateCache
) : Handler.Callback {
    /**
     * An entity with a null triggerContent makes the !! throw on the main thread.
     */
    override fun handleMessage(msg: Message): Boolean {
        // 如果消息类型是 1 （加载缓存）
        if (msg.what == 1) {
            // 获取消息对象
            val data = msg.obj
            // 如果消息对象不为空
            if (data != null) {
                // 数据库实体转换
                val list = data as List<SentenceAssociateEntity?>
                // The cast relies on obj being the list set by LoadAllRunnable.
                for (next in list) {
                    // 跳过空实体
                    if (next != null) {
                        // 句子联想缓存的内存缓存存入 触发词语 -- 关联实体
                        cache.memoryCache.put(next.triggerContent!!, next)
                    }
                }
            }
        }
        // Returning true marks every message as handled, so the Handler's own handleMessage is
        // never called.
        return true
    }
}
