/*
 * Builds a DownloadHelper from the arguments and starts it; in waiting mode it hands the
 * coroutine's continuation to a ResourceDownloadListener, so the returned File is whatever value
 * that listener resumes it with.
 */
package app

import android.content.Context
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.common.util.ResourceDownloadListener
import com.iflytek.inputmethod.depend.download2.DownloadHelper
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 资源下载挂起逻辑
 *
 * 根据 silent 模式决定直接启动下载（不等待结果），还是通过
 * suspendCancellableCoroutine 等待下载回调返回文件。
 */
internal suspend fun downloadResource(
    silent: Boolean,
    context: Context,
    packageName: String,
    description: String,
    url: String,
    downloadType: Int,
    downloadFlag: Int
): File? {
    // Silent mode returns null at once and passes the fixed flag 786444 instead of downloadFlag.
    // It registers neither a listener nor a cancellation hook, so cancelling the caller does not
    // stop that download.
    return if (silent) {
        // silent 模式：直接启动下载，不等待完成
        DownloadHelper(context, packageName, description, url, downloadType, 786444, null).start(null)
        if (Logging.isDebugLogging()) {
            Logging.d("ResourceDownloadHelper", "start download resource silently.")
        }
        null
    } else {
        // 等待下载完成
        suspendCancellableCoroutine { cont ->
            val helper = DownloadHelper(context, packageName, description, url, downloadType, downloadFlag, null)
            // The listener is set before start() so that events fired as the download begins
            // already have a receiver.
            helper.setDownloadEventListener(ResourceDownloadListener(cont))
            helper.start(null)
            if (Logging.isDebugLogging()) {
                Logging.d("ResourceDownloadHelper", "start download resource.")
            }
            // invokeOnCancellation 回调：取消时停止下载
            cont.invokeOnCancellation { cause ->
                DownloadCancelHandler(helper).cancel(cause)
            }
        }
    }
}
