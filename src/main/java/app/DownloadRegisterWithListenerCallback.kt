/*
 * Request callback that, on success, stores the DownloadHelper in mDownloaders and, when a
 * listener was given, the listener in mListeners, both under the same key.
 */
package app

import com.iflytek.inputmethod.common.helper.DownloadServiceImpl
import com.iflytek.inputmethod.common.helper.IDownloadService
import com.iflytek.inputmethod.depend.download2.DownloadHelper
import com.iflytek.inputmethod.depend.download2.callback.RequestCallback

/**
 * Callback for download registration with a listener.
 */
class DownloadRegisterWithListenerCallback(
    private val service: DownloadServiceImpl,
    private val helper: DownloadHelper,
    private val key: String,
    private val listener: IDownloadService.OnDownloadListener?
) : RequestCallback {
    override fun onResult(success: Boolean) {
        if (success) {
            service.mDownloaders[key] = helper
            // With a null listener, any mListeners entry already under this key is kept, not
            // removed.
            if (listener != null) {
                service.mListeners[key] = listener
            }
        }
    }
}
