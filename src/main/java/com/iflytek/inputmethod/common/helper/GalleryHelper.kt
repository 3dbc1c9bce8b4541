/*
 * Copies an image or video into the device's public Pictures folder and registers it with the
 * media store, then reports one Boolean to the caller's listener. The one-argument save chooses
 * web or local from the address prefix and hands off to the two-argument save. For web addresses,
 * that save first downloads through a download service, created when first needed, and passes the
 * downloaded path to saveImpl. saveImpl copies the bytes, picks the MIME type and collection,
 * inserts the row and broadcasts a scan request; imageSavePath supplies the target name.
 */
package com.iflytek.inputmethod.common.helper

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore

import java.io.File

class GalleryHelper(private val mContext: Context) {
    /**
     * Created on the first web save and reused by later saves on this instance.
     */
    private var mDownloadService: IDownloadService? = null

    /**
     * 保存图片到相册
     * 1、如果传入的是网络图片的URL，先下载到本地再保存。
     * 2、如果传入的是本地图片的地址，直接保存。
     * @param picUrl 图片地址，既可以为网络图片地址，也可以为本地图片路径
     *
     * @param listener 保存结果回调
     */
    fun save(picUrl: String?, listener: (success: Boolean) -> Unit) {
        if (picUrl.isNullOrEmpty()) {
            listener(false)
            return
        }
        val isNetUrl = picUrl.toLowerCase().startsWith("http")
        save(picUrl, isNetUrl, listener)
    }

    /**
     * @param picUrl 图片地址，既可以为网络图片地址，也可以为本地图片路径，当isWebImage等于true时
     * 传入的图片地址一定是网络图片的地址。否则认为是本地已存在的图片路径
     * @param isWebImage 是否为网络图片，true：传入的是为网络图片地址，false：本地地址
     * @param listener 保存结果回调
     */
    fun save(picUrl: String?, isWebImage: Boolean, listener: (success:Boolean)->Unit) {
        if (picUrl.isNullOrEmpty()) {
            listener(false)
            return
        }
        if (isWebImage) {
            // 由于是网络图片，所以先下载
            if (mDownloadService == null) {
                mDownloadService = DownloadServiceImpl(mContext)
            }
            mDownloadService?.startDownload(picUrl, picUrl, object: IDownloadService.OnDownloadListener {
                override fun onDownloadFinish(uid: String, state: Int, destPath: String?) {
                    // 状态码 4 表示下载完成
                    if (state == 4 && destPath != null) {
                        // From here a finished download is handled exactly like a local file, so
                        // saveImpl calls the listener.
                        saveImpl(destPath, listener)
                    } else {
                        listener(false)
                    }
                }

                override fun onDownloadProgress(uid: String, progress: Int) {
                }

            })
        } else {
            // 否则直接保存
            saveImpl(picUrl, listener)
        }
    }

    /**
     * @param listener 保存结果回调
     * @param localPath 本地路径
     */
    private fun saveImpl(localPath: String, listener: (success: Boolean) -> Unit) {
        // Stays false unless every step below completes; the finally block reports it, so the
        // listener runs once on every path, including the early return for a missing file and any
        // thrown exception.
        var isSuccess = false
        try {
            val file = File(localPath)
            //首先判断文件是否存在
            if (!file.exists()) {
                return
            }

            // 读取文件内容
            val buffer = file.readBytes()

            var extension = file.extension.toLowerCase()
            if ("moving" == extension) { // 运动表情直接认为是GIF
                extension = "gif"
            }
            //写入到file
            val picFile = File(imageSavePath(extension))
            picFile.writeBytes(buffer)

            //把文件插入到系统图库
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, picFile.absolutePath)

            // Unrecognised extensions fall back to image/jpeg, so a file named "a.webp" is
            // recorded as JPEG.
            when(extension) {
                "jpg", "jpeg" -> values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                "gif" -> values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
                "png" -> values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                "mp4" -> values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4")
                else -> values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            }
            // Only mp4 goes into the video collection; every other extension, including the
            // fallback case, goes into the images collection.
            val uri = if ("mp4" == extension) {
                mContext.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                mContext.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            //通知图库更新
            val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            mContext.sendBroadcast(scannerIntent)

            isSuccess = true
        } catch (e: Exception) {

        } finally {
            listener(isSuccess)
        }
    }

    private fun imageSavePath(extension: String): String {
        // With an empty extension no dot is added, which gives a bare name such as
        // iflytek_1234567890.
        var fileName = "iflytek_" + System.currentTimeMillis()
        if (!extension.isEmpty()) {
            fileName += ".$extension"
        }
        return Environment.getExternalStorageDirectory().toString() +
                File.separator + Environment.DIRECTORY_PICTURES + File.separator + fileName
    }
}
