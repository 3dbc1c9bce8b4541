/*
 * Handles the answer to the resource check request that SentenceAssociateDownloadHelper sends. On
 * success it compares the first returned item's upTime with the value saved after the last
 * successful unzip, and asks the helper to download only when the two differ. On network error it
 * posts code 2 to the helper's main-looper handler, which ResultHandlerCallback turns into
 * listener.onError.
 */
package app

import com.iflytek.common.lib.net.exception.FlyNetException
import com.iflytek.common.util.log.Logging
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.blc.net.listener.RequestListener
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos
import com.iflytek.inputmethod.depend.config.settings.RunConfig

class ResourceRequestListener(private val owner: SentenceAssociateDownloadHelper) : RequestListener<GetResFileProtos.ResFileResponse> {
    override fun onSuccess(parsedObj: GetResFileProtos.ResFileResponse, requestId: Long) {
        processResponse(parsedObj, requestId)
    }
    fun processResponse(response: GetResFileProtos.ResFileResponse, requestId: Long) {
        if (Logging.isDebugLogging()) {
            Logging.d("SentenceAssociateDownloadHelper", "get sentence associate resource check onSuccess.")
        }
        try {
            val context = FIGI.getBundleContext().applicationContext
            var stateUpTime: String

            // The helper writes this same key after a successful unzip, so the two must stay
            // identical.
            val upTimeKey = "key_resource_type_save_time_79"
            stateUpTime = RunConfig.getString(upTimeKey, "")

            // Only the first resource of the first category is considered, and missing or empty
            // lists yield null without throwing.
            val item = response.cat?.getOrNull(0)?.res?.getOrNull(0)
            if (item != null) {
                if (item.upTime != stateUpTime) {
                    owner.downloadResource(context, item)
                } else if (Logging.isDebugLogging()) {
                    Logging.d("SentenceAssociateDownloadHelper", "resource not need update!.")
                }
            } else if (Logging.isDebugLogging()) {
                Logging.d("SentenceAssociateDownloadHelper", "no scenes res found!.")
            }
        } catch (e: Exception) {
            if (Logging.isDebugLogging()) {
                Logging.e("SentenceAssociateDownloadHelper", "request scenes res with wrong!", e)
            }
        }

    }

    override fun onError(mRequestException: FlyNetException, requestId: Long) {
        // Code 2 routes the exception to listener.onError on the main thread.
        val message = owner.handler.obtainMessage(2, mRequestException)
        message.sendToTarget()
        if (Logging.isDebugLogging()) {
            Logging.e("SentenceAssociateDownloadHelper", "scenes res download onError " + mRequestException.code + " detail " + mRequestException.message)
        }
    }

    override fun onComplete(requestId: Long) {

    }
}
