/*
 * Reacts to a finished download by hiding the item's loading view, then queues an ImageLoadTask on
 * AsyncExecutor, which later hands the saved file or URL to the item's scale image view.
 */
package app

import android.view.View

import com.iflytek.inputmethod.common.image.OnImageDownloadResultListener
import com.iflytek.inputmethod.smartassistant.display.view.postcomment.imageviewer.ImageViewerItemView
import com.iflytek.sdk.thread.AsyncExecutor

class ImageDownloadListener(internal val itemView: ImageViewerItemView) : OnImageDownloadResultListener {

    override fun onError(url: String?, errorCode: Int) {
    }

    override fun onFinish(url: String, savePath: String) {
        ImageViewerItemView.getLoadingView(itemView)?.visibility = View.GONE
        AsyncExecutor.execute(ImageLoadTask(this, savePath, url))
    }

}
