/*
 * Downloads a list of image URLs one at a time, then copies each downloaded file into the camera
 * directory and registers it with the media store. startNextDownload starts the chain: each
 * success records the saved path, advances currentIndex and starts the next URL, so downloads
 * never overlap. Progress is reported on each event as an overall percentage, and a single failure
 * ends the run. After the last URL, finish runs after a 100 ms delay on the main looper and
 * reports one result to the listener under identifier.
 */
package app

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.iflytek.inputmethod.common.util.Environment
import com.iflytek.inputmethod.depend.download.DownloadUtils
import com.iflytek.inputmethod.depend.download2.DownloadHelper
import com.iflytek.inputmethod.depend.download2.SimpleUniversalDownloadEventListener
import com.iflytek.inputmethod.depend.download2.common.DownloadRequestInfo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ImageDownloadTask(
    private val context: Context,
    private val imageUrls: List<String>,
    val identifier: String
) {
    interface ProgressListener {
        fun onProgress(id: String, percent: Int)
        fun onResult(id: String, success: Boolean)
    }

    internal var listener: ProgressListener? = null
    private var downloadHelper: DownloadHelper? = null
    private var currentIndex = 0            // 当前下载的图片序号
    private var downloadedBytes = 0         // 当前图片已下载字节数
    private var totalBytes = 0              // 当前图片总字节数
    private val mainHandler = Handler(Looper.getMainLooper())
    private var savedPaths: MutableList<String> = mutableListOf()

    /**
     * Each image is an equal share of 100; e.g. with 4 URLs, image 1 at 500 of 1000 bytes gives 25
     * + 0.5 * 25 = 37.5, truncated to 37.
     */
    fun getProgressPercent(): Int {
        if (imageUrls.isEmpty() || currentIndex < 0) return 0
        if (currentIndex >= imageUrls.size) return 100
        // Reports 100 once the last image's bytes are all in, before the success callback advances
        // currentIndex.
        if (currentIndex == imageUrls.size - 1 && totalBytes > 0 && downloadedBytes == totalBytes) return 100

        val step = 100f / imageUrls.size          // 每张图片占总进度百分比
        val base = currentIndex * step            // 已完成图片的百分比
        return if (totalBytes > 0) {
            (base + downloadedBytes.toFloat() / totalBytes * step).toInt()
        } else {
            base.toInt()
        }
    }

    fun setListener(listener: ProgressListener) {
        this.listener = listener
    }

    fun startNextDownload() {
        if (currentIndex < imageUrls.size) {
            val url = imageUrls[currentIndex]
            val saveDir = DownloadUtils.getDownloadPath()
            downloadHelper = DownloadHelper(context, url, saveDir)

            downloadHelper?.setDownloadEventListener(object : SimpleUniversalDownloadEventListener() {
                // 下载成功回调
                override fun onDownloadSuccess(info: DownloadRequestInfo, saveFilePath: String) {
                    savedPaths.add(saveFilePath)        // 保存下载后的文件路径
                    currentIndex++
                    downloadedBytes = 0
                    totalBytes = 0
                    listener?.onProgress(identifier, getProgressPercent())

                    // Drops the finished helper before recursing, so the next call installs a
                    // fresh one.
                    downloadHelper = null
                    startNextDownload()
                }

                override fun onDownloadFailed(info: DownloadRequestInfo, errorCode: Int) {
                    // Any failed image ends the run with a false result; later URLs are not
                    // started.
                    finish(false)
                }

                // 下载进度回调
                override fun onDownloadProgressChanged(info: DownloadRequestInfo, bytesCount: Long, totalByteCount: Long, percent: Float) {
                    // Byte counts are cut to Int here; a totalBytes of 0 makes getProgressPercent
                    // count only the completed images.
                    downloadedBytes = bytesCount.toInt()
                    totalBytes = totalByteCount.toInt()
                    listener?.onProgress(identifier, getProgressPercent())
                }
            })

            downloadHelper?.start(null)
        } else {
            downloadHelper = null
            // With an empty URL list this branch runs at once, and finish then reports false
            // because savedPaths is empty.
            mainHandler.postDelayed(object : Runnable {
                override fun run() {
                    finish(true)
                }
            }, 100)
        }
    }

    // 全部下载完成后依次存入相册，遇到失败即停止
    private fun finish(success: Boolean) {
        if (success) {
            // Reversing saves the last downloaded image first; all stops at the first image that
            // fails to save.
            savedPaths.reverse()
            val suc = savedPaths.isNotEmpty() && savedPaths.all { saveImageToGallery(it) }
            listener?.onResult(identifier, suc)
        } else {
            listener?.onResult(identifier, success)
        }
    }

    private fun saveImageToGallery(filePath: String): Boolean {
        val bitmap = BitmapFactory.decodeFile(filePath)
        if (bitmap != null) {
            val cameraDir = Environment.getRootExternalCameraDirectory()
            val file = File(cameraDir, "${System.currentTimeMillis()}.jpg")
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(file)
                // Re-encodes as JPEG at quality 100, whatever the source format was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            } catch (e: IOException) {
                return false
            } finally {
                try {
                    fos?.close()
                } catch (_: IOException) {
                }
            }

            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, file.absolutePath)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val contentUri = context.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
            )

            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri))
            return true
        }
        // A file BitmapFactory cannot decode counts as a failed save.
        return false
    }

    fun release() {
    }

    companion object {
    }
}
