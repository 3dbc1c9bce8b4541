package com.iflytek.inputmethod.smartassistant.display.view.postcomment.imageviewer

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.ImageDownloadListener
import app.ImageEventListener
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.widget.scaleimageview.SubsamplingScaleImageView
import java.io.File
import java.io.FileInputStream

/**
 * One page of the image viewer: a zoomable image under a loading spinner. The image is downloaded
 * to a file first; a GIF is then shown through the image loader, any other image is decoded by the
 * scale view.
 */
class ImageViewerItemView(context: Context) : FrameLayout(context) {

    private val scaleImageView = SubsamplingScaleImageView(context)
    private val loadingView = ProgressBar(context)
    private var clickListener: View.OnClickListener? = null

    init {
        addView(scaleImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loadingView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        scaleImageView.setOnImageEventListener(ImageEventListener(scaleImageView, this, context))
    }

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    fun setImageUrl(url: String) {
        loadingView.visibility = View.VISIBLE
        ImageLoader.getWrapper().download(context, url, ImageDownloadListener(this))
    }

    companion object {
        fun getLoadingView(view: ImageViewerItemView): View? = view.loadingView

        fun getItemClickListener(view: ImageViewerItemView): View.OnClickListener? = view.clickListener

        fun getScaleImageView(view: ImageViewerItemView): SubsamplingScaleImageView? = view.scaleImageView

        /** A GIF file (its header starts with "GIF") is left to the image loader, which animates it. */
        fun shouldUseImageLoader(view: ImageViewerItemView, savePath: String): Boolean {
            val file = File(savePath)
            if (!file.isFile) {
                return false
            }
            val header = ByteArray(3)
            return try {
                FileInputStream(file).use { it.read(header) == 3 && String(header, Charsets.US_ASCII) == "GIF" }
            } catch (e: Exception) {
                false
            }
        }
    }
}
