/*
 * Runs on the serial emoji executor after a download succeeds. It passes the saved file, and the
 * uptime that startDownload put in the request extras, to unzipAndApply.
 */
package app

import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo

internal class WechatEmojiApplyTask(
    private val listener: WechatEmojiDownloadListener,
    private val requestInfo: DownloadRequestInfo,
    private val savePath: String?
) : Runnable {

    override fun run() {
        val extra = requestInfo.extraBundle
        val uptime = extra?.getString("wechat_emoji_uptime")
        listener.manager.unzipAndApply(savePath, uptime)
    }
}
