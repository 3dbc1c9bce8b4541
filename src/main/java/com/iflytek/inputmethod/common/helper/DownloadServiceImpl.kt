/*
 * Starts and stops downloads keyed by a caller-chosen uid and reports progress and completion to
 * per-uid listeners. The full startDownload tags each request with the uid in its extra bundle, so
 * the shared inner listener can map events back to mDownloaders and mListeners; these downloads
 * finish on install completion or on failure. The short startDownload uses its own anonymous
 * listener, which reports success or failure directly. Both variants ignore a uid already present
 * in mDownloaders.
 */
package com.iflytek.inputmethod.common.helper

import android.content.Context

import app.DownloadRegisterCallback
import app.DownloadRegisterWithListenerCallback
import com.iflytek.inputmethod.common.helper.IDownloadService.OnDownloadListener

import com.iflytek.inputmethod.common.util.Environment
import com.iflytek.inputmethod.depend.download.DownloadUtils
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle
import com.iflytek.inputmethod.depend.download2.DownloadHelper
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo

import java.io.File

class DownloadServiceImpl(private val mContext: Context) : IDownloadService {

    /**
     * Active helpers by uid; an entry here blocks a second start for the same uid, and it is
     * removed on stop or on a terminal event.
     */
    val mDownloaders = HashMap<String, DownloadHelper>()
    var mListeners:HashMap<String, OnDownloadListener> = HashMap()

    override fun startDownload(uid: String, type: Int, url: String, extra: DownloadExtraBundle?, flag: Int, listener: OnDownloadListener?) {
        if (mDownloaders[uid] != null) {
            return
        }
        val applicationContext: Context = mContext.applicationContext
        val flyImeDownloadPath: String = Environment.getFlyImeDownloadPath(mContext)
        // A fresh bundle carrying the uid under DOWNLOAD_TASK_ID lets mInnerListener recover the
        // task from any event.
        val downloadHelper = DownloadHelper(applicationContext, url, flyImeDownloadPath, null, type, flag, DownloadExtraBundle().apply { putString(DOWNLOAD_TASK_ID, uid) })
        downloadHelper!!.setDownloadEventListener(mInnerListener)
        downloadHelper.start(DownloadRegisterWithListenerCallback(this, downloadHelper, uid, listener))
    }

    override fun startDownload(uid: String, url: String, listener: OnDownloadListener?) {
        if (mDownloaders[uid] != null) {
            return
        }
        val downloadHelper = DownloadHelper(mContext.applicationContext, url, DownloadUtils.getDownloadPath())
        downloadHelper.setDownloadEventListener(object : SimpleUniversalDownloadEventListener() {
            // Failure reports code 6 with no path and success reports code 4 with the saved file
            // path; either way the uid is freed for a new start.
            override fun onDownloadFailed(downloadRequestInfo: DownloadRequestInfo, errorCode: Int) {
                listener?.onDownloadFinish(uid, 6, null)
                mDownloaders.remove(uid)
            }

            override fun onDownloadSuccess(downloadRequestInfo: DownloadRequestInfo, saveFilePath: String) {
                listener?.onDownloadFinish(uid, 4, saveFilePath)
                mDownloaders.remove(uid)
            }
        })
        downloadHelper.start(DownloadRegisterCallback(this, downloadHelper, uid))
    }

    override fun stopDownload(uid: String) {
        val downloadHelper = mDownloaders[uid]
        if (downloadHelper != null) {
            // Only a known uid does anything; the helper is stopped before being destroyed, then
            // both maps drop the uid so a later start can proceed.
            downloadHelper!!.stop()
            downloadHelper!!.destroy()
            mDownloaders!!.remove(uid)
            mListeners.remove(uid)
        }
    }

    /**
     * Shared by every download from the full startDownload; events whose bundle or uid is missing
     * are ignored.
     */
    private val mInnerListener: SimpleUniversalDownloadEventListener = object : SimpleUniversalDownloadEventListener() {
        override fun onDownloadProgressChanged(downloadRequestInfo: DownloadRequestInfo, bytesCount: Long, totalByteCount: Long, percent: Float) {
            super.onDownloadProgressChanged(downloadRequestInfo, bytesCount, totalByteCount, percent)
            val extraBundle = downloadRequestInfo.extraBundle
            if (extraBundle != null) {
                val uid = extraBundle!!.getString(DOWNLOAD_TASK_ID)
                if (uid != null) {
                    // Percent is scaled and clamped to 0..100, e.g. 0.456 gives 45, and 1.2 gives
                    // 120, which is clamped to 100.
                    var progress = (percent * 100).toInt()
                    if (progress > 100) {
                        progress = 100
                    } else if (progress < 0) {
                        progress = 0
                    }
                    val listener = mListeners!![uid]
                    listener?.onDownloadProgress(uid, progress)
                }
            }
        }

        override fun onInstallCompleted(downloadRequestInfo: DownloadRequestInfo, file: File?, resultCode: Int) {
            super.onInstallCompleted(downloadRequestInfo, file, resultCode)
            val extraBundle = downloadRequestInfo.extraBundle
            if (extraBundle != null) {
                val uid = extraBundle!!.getString(DOWNLOAD_TASK_ID)
                if (uid != null) {
                    // The helper entry is cleared before the listener is notified; a zero result
                    // code reports code 8 with the file's absolute path, and any other code
                    // reports 6 with no path.
                    mDownloaders.remove(uid)
                    val listener = mListeners!![uid]
                    if (resultCode == 0) {
                        listener?.onDownloadFinish(uid, 8, file?.getAbsolutePath())
                    } else {
                        listener?.onDownloadFinish(uid, 6, null)
                    }
                    mListeners.remove(uid)
                }
            }
        }

        override fun onDownloadFailed(downloadRequestInfo: DownloadRequestInfo, errorCode: Int) {
            super.onDownloadFailed(downloadRequestInfo, errorCode)
            val extraBundle = downloadRequestInfo.extraBundle
            if (extraBundle != null) {
                val uid = extraBundle!!.getString(DOWNLOAD_TASK_ID)
                if (uid != null) {
                    // Same cleanup as install completion, always reporting code 6 with no path.
                    mDownloaders.remove(uid)
                    val listener = mListeners!![uid]
                    listener?.onDownloadFinish(uid, 6, null)
                    mListeners.remove(uid)
                }
            }
        }
    }

    companion object {
        const val DOWNLOAD_TASK_ID: String = "download_task_id"
    }
}
