/*
 * Downloads one resource into a directory and reports through a StatusListener. Success is status
 * 1 with a path, and failure is status 2 with null. With unzip set, the archive is extracted next
 * to itself and then deleted, and the extracted path is reported instead. The helper from the
 * latest download call is kept so that cancel can stop and release it.
 */
package app

import android.content.Context
import android.support.annotation.WorkerThread
import com.iflytek.common.util.data.ZipUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.inputmethod.depend.download.entity.DownloadExtraBundle
import com.iflytek.inputmethod.depend.download2.DownloadHelper
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener
import com.iflytek.inputmethod.depend.download2.callback.RequestCallback
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo
import java.io.File

class ResourceDownloader(private val context: Context) {

    companion object {
        private const val TAG = "SmartAssistantDownloadHelper"
    }

    private var helper: DownloadHelper? = null
    private var savedPath: String? = null

    fun download(resUrl: String?, unzip: Boolean, downloadPath: String, downloadListener: StatusListener) {
        // A missing URL fails at once with status 2, on the caller's thread, before any directory
        // is created.
        if (resUrl.isNullOrEmpty()) {
            dispatchResult(2, null, downloadListener)
            return
        }

        // mkdirs also creates any missing parent directories.
        if (!File(downloadPath).exists()) {
            File(downloadPath).mkdirs()
        }

        val type = 74
        val subtype = 262156

        val extraBundle = DownloadExtraBundle()
        val downloadHelper = DownloadHelper(
            context.applicationContext,
            resUrl,
            downloadPath,
            null,
            type,
            subtype,
            extraBundle
        )

        downloadHelper.setDownloadEventListener(object : SimpleUniversalDownloadEventListener() {
            // Extraction runs synchronously inside this callback, so the listener hears about
            // success only after the archive has been unpacked and deleted.
            override fun onDownloadSuccess(info: DownloadRequestInfo, saveFilePath: String) {
                super.onDownloadSuccess(info, saveFilePath)
                dispatchResult(
                    1,
                    if (unzip) unzipFile(saveFilePath) else saveFilePath,
                    downloadListener
                )
            }

            override fun onDownloadFailed(info: DownloadRequestInfo, errorCode: Int) {
                super.onDownloadFailed(info, errorCode)
                dispatchResult(2, null, downloadListener)
            }
        })

        helper = downloadHelper
        //这里开始下载
        downloadHelper.start(object : RequestCallback {
            override fun onResult(isSuccess: Boolean) {
                if (!isSuccess) {
                    downloadHelper.setDownloadEventListener(null)
                    dispatchResult(2, null, downloadListener)
                }
            }
        })
    }

    fun getSavedPath(): String? {
        return savedPath
    }

    /**
     * The helper is stopped and then destroyed, then cleared, so calling cancel again does
     * nothing.
     */
    fun cancel() {
        if (helper != null) {
            helper?.stop()
            helper?.destroy()
            helper = null
        }
    }

    private fun dispatchResult(status: Int, path: String?, listener: StatusListener) {
        listener.onStatusChanged(status, path)
    }

    @WorkerThread
    private fun unzipFile(path: String): String {
        // The archive's parent directory is normalized to end with a separator; for example,
        // "/d/res/a.zip" gives "/d/res/".
        var unzipDir = File(path).parent
        if (!unzipDir.endsWith(File.separator)) {
            unzipDir += File.separator
        }

        // The name returned by unZip is appended to that directory. A returned "pack" would give
        // "/d/res/pack".
        val name = ZipUtils.unZip(path, unzipDir, true)

        // The archive is deleted once unZip returns, before the path is built.
        FileUtils.deleteFile(path)

        val resDir = unzipDir + name
        return resDir
    }

}
