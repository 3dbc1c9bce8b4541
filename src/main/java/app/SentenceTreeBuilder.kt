/*
 * Runnable that reads the trigger file line by line and inserts each line into the manager's
 * triggerWords, then logs success in debug builds.
 */
package app

import com.iflytek.common.util.log.Logging
import java.io.File

// 句子联想管理器 - 构建树
internal class SentenceTreeBuilder(
    // 句子联想管理器
    private val manager: SentenceAssociateManager,
    // 触发文件
    private val file: File
) : Runnable {
    /**
     * forEachLine reads as UTF-8 and closes the file. An I/O error propagates out of run.
     */
    override fun run() {
        // 遍历文件行
        file.forEachLine {
            // 插入行信息 -> 触发词语集合
            manager.triggerWords.insert(WordSequence(it))
        }

        // 如果是调试日志
        if (Logging.isDebugLogging()) {
            // 记录构建成功
            Logging.d("SentenceAssociateManager", "The tree is successfully constructed using the DFA algorithm")
        }
    }
}
