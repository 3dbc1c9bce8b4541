package com.iflytek.inputmethod.common.util

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo

import java.io.File

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

// Resumes with the downloaded file, or with an exception when the download fails.
internal class ResourceDownloadListener(private val continuation: CancellableContinuation<File?>) : SimpleUniversalDownloadEventListener() {
    override fun onDownloadSuccess(info: DownloadRequestInfo, saveFilePath: String) {
        if (Logging.isDebugLogging()) {
            Logging.d("ResourceDownloadHelper", "download resource success: $saveFilePath")
        }
        // The file is built from the path the manager reports, not from saveDir or saveName.
        continuation.resume(File(saveFilePath))
    }

    override fun onDownloadFailed(info: DownloadRequestInfo, errorCode: Int) {
        if (Logging.isDebugLogging()) {
            Logging.d("ResourceDownloadHelper", "download resource failed[error=$errorCode]: " + info.url)
        }
        // The failure is thrown from downloadResource, so callers must catch it rather than test
        // for null.
        continuation.resumeWithException(RuntimeException("download resource failed[error=$errorCode]: " + info.url))
    }

    /**
     * A stop does not resume the continuation; only success or failure ends the wait.
     */
    override fun onDownloadStopped(info: DownloadRequestInfo) {
        if (Logging.isDebugLogging()) {
            Logging.d("ResourceDownloadHelper", "download resource stopped: " + info.url)
        }
    }
}
