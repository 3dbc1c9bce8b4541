package com.iflytek.inputmethod.common.util

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

// Resumes with the downloaded file, with null when the download is stopped, or with an exception when it fails.
internal class ResourceDownloadListener(private val continuation: CancellableContinuation<File?>) : SimpleUniversalDownloadEventListener() {
    override fun onDownloadSuccess(info: DownloadRequestInfo, saveFilePath: String) {
        if (Logging.isDebugLogging()) {
            Logging.d("ResourceDownloadHelper", "download resource success: $saveFilePath")
        }
        // The file is built from the path the manager reports, not from saveDir or saveName.
        // A download resumed after a stop ends here too; the wait has already ended then.
        if (continuation.isActive) continuation.resume(File(saveFilePath))
    }

    override fun onDownloadFailed(info: DownloadRequestInfo, errorCode: Int) {
        if (Logging.isDebugLogging()) {
            Logging.d("ResourceDownloadHelper", "download resource failed[error=$errorCode]: " + info.url)
        }
        // The failure is thrown from downloadResource, so callers must catch it rather than test
        // for null.
        if (continuation.isActive) continuation.resumeWithException(RuntimeException("download resource failed[error=$errorCode]: " + info.url))
    }

    /**
     * A stop resumes the continuation with null, so the wait ends without a file; a stopped
     * download may be resumed and end again, which then finds the wait over.
     */
    override fun onDownloadStopped(info: DownloadRequestInfo) {
        if (Logging.isDebugLogging()) {
            Logging.d("ResourceDownloadHelper", "download resource stopped: " + info.url)
        }
        if (continuation.isActive) continuation.resume(null)
    }
}
