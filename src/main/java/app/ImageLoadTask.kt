/*
 * Moves work from the executor to the UI thread by posting an ImageSourceTask to the item's scale
 * view.
 */
package app

import com.iflytek.inputmethod.smartassistant.display.view.postcomment.imageviewer.ImageViewerItemView

internal class ImageLoadTask(internal val listener: ImageDownloadListener, internal val savePath: String, internal val url: String) : Runnable {

    override fun run() {
        ImageViewerItemView.getScaleImageView(listener.itemView)?.post(ImageSourceTask(this))
    }
}
