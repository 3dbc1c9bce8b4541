/*
 * Decides from the server response whether a new emoji package must be downloaded, and clears the
 * manager's request when the call completes.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos
import com.iflytek.inputmethod.depend.config.settings.RunConfig

internal class WechatEmojiRequestListener(private val manager: WechatEmojiManager) :
    RequestListener<GetResFileProtos.ResFileResponse> {
    override fun onSuccess(`object`: GetResFileProtos.ResFileResponse, requestId: Long) {
        handleEmojiResponse(`object`, requestId)
    }

    override fun onError(exception: FlyNetException, requestId: Long) {
    }

    override fun onComplete(requestId: Long) {
        // Clearing this lets refresh send a new request; an error does nothing else.
        manager.request = null
    }

    private fun handleEmojiResponse(
        response: GetResFileProtos.ResFileResponse, reqId: Long
    ) {
        try {
            // Only success code "000000" is acted on, and only the first resource of the first
            // category is considered.
            if (response.base?.retCode != "000000") {
                return
            }

            var resItem = response.cat
                ?.firstOrNull()
                ?.res
                ?.firstOrNull()
            if (resItem == null) {
                return
            }

            val uptime = RunConfig.getString("wechat_emoji_uptime")
            // An uptime equal to the stored one means this package is already applied, so no
            // download starts.
            if (resItem.upTime == uptime) {
                return
            }

            manager.startDownload(resItem)

        } catch (e: Exception) {
        }
    }
}
