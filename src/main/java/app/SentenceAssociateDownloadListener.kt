/*
 * Receives download events for the helper's resource. On success it queues unzipping on a serial
 * executor group. On failure it posts a code 2 error that reaches listener.onError. A stopped
 * download is only logged, and the listener is not notified.
 */
package app

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo
import com.iflytek.sdk.thread.AsyncExecutor

class SentenceAssociateDownloadListener(internal val owner: SentenceAssociateDownloadHelper) : SimpleUniversalDownloadEventListener() {


    override fun onDownloadSuccess(info: DownloadRequestInfo, saveFilePath: String) {
        if (Logging.isDebugLogging()) {
            Logging.d("SentenceAssociateDownloadHelper", "download resource success: $saveFilePath")
        }
        // Tasks in the "SentenceAssociateGroup" group run one at a time, so two unzips never
        // overlap.
        AsyncExecutor.executeSerial(UnzipTask(this, saveFilePath), "SentenceAssociateGroup")
    }


    override fun onDownloadFailed(info: DownloadRequestInfo, errorCode: Int) {
        if (Logging.isDebugLogging()) {
            Logging.d("SentenceAssociateDownloadHelper", "download resource failed[error=$errorCode]: ${info.url}")
        }

        val message = owner.handler.obtainMessage(2, RuntimeException("download resource failed[error=$errorCode]: ${info.url}"))
        message.sendToTarget()
    }


    override fun onDownloadStopped(info: DownloadRequestInfo) {
        if (Logging.isDebugLogging()) {
            Logging.d("SentenceAssociateDownloadHelper", "download resource stopped: ${info.url}")
        }
    }
}
