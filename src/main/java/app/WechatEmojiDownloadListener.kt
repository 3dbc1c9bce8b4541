/*
 * Reacts to the emoji package download. Clearing downloadHelper on success or failure lets refresh
 * start a new cycle, and a downloaded file is handed to an apply task under the same serial queue
 * name as the refresh task. Progress is ignored.
 */
package app

import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo
import com.iflytek.sdk.thread.AsyncExecutor

internal class WechatEmojiDownloadListener(val manager: WechatEmojiManager) :
    SimpleUniversalDownloadEventListener() {
    override fun onDownloadSuccess(requestInfo: DownloadRequestInfo, saveFilePath: String) {
        manager.downloadHelper = null
        AsyncExecutor.executeSerial(WechatEmojiApplyTask(this, requestInfo, saveFilePath), "com.iflytek.inputmethod.wechat.emoji")
    }

    override fun onDownloadFailed(requestInfo: DownloadRequestInfo, errorCode: Int) {
        manager.downloadHelper = null
    }

    override fun onDownloadProgressChanged(
        requestInfo: DownloadRequestInfo,
        bytesCount: Long,
        totalByteCount: Long,
        percent: Float
    ) {
    }
}
