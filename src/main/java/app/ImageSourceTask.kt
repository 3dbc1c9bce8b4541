/*
 * On the UI thread, shows the downloaded image in the item's scale view, either reloading it by
 * URL through ImageLoader or reading the saved file directly, as the item decides.
 */
package app

import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.smartassistant.display.view.postcomment.imageviewer.ImageViewerItemView
import com.iflytek.inputmethod.widget.scaleimageview.ImageSource

internal class ImageSourceTask(private val task: ImageLoadTask) : Runnable {

    override fun run() {
        if (ImageViewerItemView.shouldUseImageLoader(task.listener.itemView, task.savePath)) {
            // This branch requires the scale view to exist, and a null view throws.
            ImageLoader.getWrapper().load(task.listener.itemView.context, task.url, ImageViewerItemView.getScaleImageView(task.listener.itemView)!!, true)
        } else {
            ImageViewerItemView.getScaleImageView(task.listener.itemView)?.setImage(ImageSource.uri(task.savePath))
        }
    }
}
