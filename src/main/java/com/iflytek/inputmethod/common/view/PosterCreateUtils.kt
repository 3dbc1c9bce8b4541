/*
 * Builds a shareable skin poster image and fetches remote images into a local cache.
 * createSharePoster fills the poster layout with the skin name, three randomly picked feature
 * labels, the preview, a blurred background, an optional avatar and a QR code for the share link.
 * It then renders the layout off-screen at 1080 by 1859 pixels, saves it as a PNG in the app cache
 * and returns that path. downloadImageToLocal reuses a cached file when one exists, and otherwise
 * downloads and copies the image, reporting the local path or null through a callback.
 */
package com.iflytek.inputmethod.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.R

import com.iflytek.common.util.data.BitmapUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.inputmethod.common.image.BlurTransformation
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener
import com.iflytek.inputmethod.common.util.QRCodeUtil
import com.iflytek.inputmethod.depend.input.skin.constants.ThemeConstants

import java.io.File
import java.util.Collections

object PosterCreateUtils {

    /* 标签 */
    val labels = listOf(
        "多彩流光",
        "GIF背景",
        "人像识别",
        "纯色键盘",
        "文案你做主",
        "空格键可替换",
        "海量字体",
        "新增音效",
        "支持振动",
        "盲打按键"
    )

    /* 创建海报 */
    fun createSharePoster(
        context: Context,
        skinId: String,
        previewPath: String,
        avatarPath: String?,
        skinName: String,
        shareUrl: String
    ): String {
        // The view is inflated with no parent, so it is never attached to a window; it is
        // measured, laid out and drawn by hand further down.
        val posterView = LayoutInflater.from(context)
            .inflate(R.layout.layout_skin_diy_poster, null, false)

        val posterBg = posterView.findViewById<ImageView>(R.id.iv_bg)
        val posterPreview = posterView.findViewById<ImageView>(R.id.iv_preview)
        val posterAvatar = posterView.findViewById<ImageView>(R.id.iv_avatar)
        val posterCode = posterView.findViewById<ImageView>(R.id.iv_code)
        val ivName = posterView.findViewById<TextView>(R.id.tv_skin_name)
        val tvLabelLeft = posterView.findViewById<TextView>(R.id.tv_label_left)
        val tvLabelMid = posterView.findViewById<TextView>(R.id.tv_label_mid)
        val tvLabelRight = posterView.findViewById<TextView>(R.id.tv_label_right)

        //随机三种标签
        Collections.shuffle(labels)
        // The shuffle reorders the shared labels list itself, so each call picks three distinct
        // labels out of the ten and leaves the list in its new order for the next call.
        val randomLabels = labels.subList(0, 3)
        tvLabelLeft.text = randomLabels[0]
        tvLabelMid.text = randomLabels[1]
        tvLabelRight.text = randomLabels[2]

        ivName.text = skinName
        posterPreview.setImageURI(Uri.fromFile(File(previewPath)))

        //生成模糊背景
        val bgBitmap = BlurTransformation.rsBlur(context, BitmapFactory.decodeFile(previewPath), 25)
        // bgBitmap is only recycled at the end of the method, after the poster has been drawn into
        // bitmap1.
        posterBg.setImageBitmap(bgBitmap)
        // The avatar is optional: a null or empty avatarPath leaves iv_avatar as the layout
        // defines it.
        if (!TextUtils.isEmpty(avatarPath)) {
            posterAvatar.setImageURI(Uri.fromFile(File(avatarPath)))
        }
        val qrCodeImg = QRCodeUtil.createQRCodeBitmap(shareUrl, 210)
        // A null QR bitmap is skipped, leaving iv_code unset.
        if (qrCodeImg != null) {
            posterCode.setImageBitmap(qrCodeImg)
        }
        posterView.isDrawingCacheEnabled = true
        // EXACTLY specs force the fixed 1080 by 1859 size whatever the layout declares, so the
        // layout call below gives the view those measured width and height.
        posterView.measure(
            View.MeasureSpec.makeMeasureSpec(
                1080,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                1859,
                View.MeasureSpec.EXACTLY
            )
        )
        posterView.layout(
            0, 0, posterView.measuredWidth,
            posterView.measuredHeight
        )
        // RGB_565 has no alpha channel, so the canvas is filled white first to give transparent
        // parts of the layout a white backdrop.
        val bitmap1 = Bitmap.createBitmap(posterView.width, posterView.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap1)
        canvas.drawColor(Color.WHITE)
        posterView.layout(0, 0, posterView.width, posterView.height)
        posterView.draw(canvas)
        // Example: skinId "42" yields <cacheDir>/skin_diy/poster_42.png; the returned string is
        // built from the same two parts passed to the save call.
        val cachePath = context.cacheDir.absolutePath + "/skin_diy"
        val fileName = "poster_" + skinId + ".png"
        BitmapUtils.saveBitmapToFile(
            bitmap1,
            cachePath,
            fileName,
            false,
            80,
            true
        )
        if (!bgBitmap.isRecycled)
            bgBitmap.recycle()
        return cachePath + "/" + fileName
    }

    fun downloadImageToLocal(
        context: Context,
        url: String,
        fileName: String,
        result: (path: String?) -> Unit
    ) {
        // An empty url or fileName reports null at once, synchronously, without touching any file.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            result.invoke(null)
            return
        }

        val destPath = ThemeConstants.getSKinDiyTempCacheDir(context) + fileName + ".png"

        //检查文件是否已存在
        val fileDest = File(destPath)
        // An existing file counts as an earlier result: its path is returned immediately and
        // nothing is downloaded, so the same fileName is never fetched again.
        if (fileDest.exists()) {
            result.invoke(destPath)
            return
        }

        //下载图片
        ImageLoader.getWrapper().download(context, url, object : OnImageDownloadResultListener {

            override fun onFinish(url: String, savePath: String) {
                // The loader's own save path is copied to destPath, so later calls with the same
                // fileName stop at the existence check above.
                FileUtils.copyFile(savePath, destPath, true)
                result.invoke(destPath)
            }

            // Any download failure reports null; the errorCode is not passed on.
            override fun onError(url: String, errorCode: Int) {
                result.invoke(null)
            }
        })
    }

}
