/*
 * Request callback that, on success, registers the DownloadHelper in the service's mDownloaders
 * map under the given key; failure stores nothing.
 */
package app

import com.iflytek.inputmethod.common.helper.DownloadServiceImpl
import com.iflytek.inputmethod.depend.download2.DownloadHelper
import com.iflytek.inputmethod.depend.download2.callback.RequestCallback

/**
 * Callback for download registration.
 */
class DownloadRegisterCallback(
    private val service: DownloadServiceImpl,
    private val helper: DownloadHelper,
    private val key: String
) : RequestCallback {
    override fun onResult(success: Boolean) {
        if (success) {
            // Replaces any helper already stored under the same key.
            service.mDownloaders[key] = helper
        }
    }
}
