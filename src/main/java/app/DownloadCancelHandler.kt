/*
 * Stops the wrapped DownloadHelper when downloadResource's waiting coroutine is cancelled; the
 * cause is ignored.
 */
package app

import com.iflytek.inputmethod.depend.download2.DownloadHelper

/**
 * invokeOnCancellation 回调处理器。
 * 取消资源下载时调用 stop()。
 */
internal class DownloadCancelHandler(
    private val helper: DownloadHelper
) {
    fun cancel(cause: Throwable?) {
        helper.stop()
    }
}
