/*
 * Sets zoom limits and an initial width-fitted scale on a SubsamplingScaleImageView, and forwards
 * taps to the viewer item's click listener.
 */
package app

import android.content.Context
import android.graphics.PointF

import com.iflytek.inputmethod.smartassistant.display.view.postcomment.imageviewer.ImageViewerItemView
import com.iflytek.inputmethod.widget.scaleimageview.SubsamplingScaleImageView

class ImageEventListener(private val imagePageView: SubsamplingScaleImageView, private val viewerItem: ImageViewerItemView, private val context: Context) : SubsamplingScaleImageView.DefaultOnImageEventListener() {

    override fun onReady() {
        // The limits follow the scale at ready time: a scale of 2 allows zooming between 1 and 6.
        imagePageView.setMinScale(imagePageView.scale * 0.5f)
        imagePageView.setMaxScale(imagePageView.scale * 3)
        imagePageView.setMinimumScaleType(3)
    }

    override fun onClick() {
        ImageViewerItemView.getItemClickListener(viewerItem)?.onClick(viewerItem)
    }

    override fun onImageInfo(sWidth: Int, sHeight: Int, orientation: Int) {
        if (sWidth == 0 || sHeight == 0) {
            // Zero dimensions skip the fit, since a zero width would make the scale infinite.
            return
        }
        val displayMetrics = context.resources.displayMetrics
        // 根据屏幕宽度计算缩放比例
        imagePageView.setScaleAndCenter(displayMetrics.widthPixels / sWidth.toFloat(), PointF(0F, 0F))
    }
}
