/*
 * Binds a picture expression item to an image view. Each bind resets the view to the item's
 * placeholder colour, cancels the previous load, and starts a Glide load of the preview URL into a
 * reused target. Results reach ExpressionImageLoadListener, which checks that the URL still
 * matches the bound item. Touches go through ImageTouchListener.
 */
package app

import android.view.View
import android.view.ViewGroup
import com.iflytek.inputmethod.common.image.ImageLoader
import com.iflytek.inputmethod.common.image.glide.GlideDrawableTarget
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangHelper
import com.iflytek.inputmethod.input.view.display.expression.doutu.display.ExpressionImageView

/**
 * 显示图片表情的ViewHolder
 */
class ImageViewHolder(view: View, themeCallback: ThemeCallback) :
    ExpressionViewHolder2(view) {
    internal val imageView: ExpressionImageView = view.findViewById(
        R.id.expression_doutu_image
    )!!
    /**
     * Created on the first picture bind and only retargeted afterwards, so one target serves every
     * later item.
     */
    private var imageTarget: GlideDrawableTarget? =
        null

    private val imageListener = ExpressionImageLoadListener(this)

    init {
        itemView.isLongClickable = true
        itemView.setOnTouchListener(
            ImageTouchListener(
                this, itemView, true
            )
        )
    }

    override fun setSize(width: Int, height: Int) {
        super.setSize(width, height)

        // Existing layout params are edited in place; otherwise new ones are built from the stored
        // size.
        val params = itemView.layoutParams
        if (params != null) {
            params.width = this.width
            params.height = height
        } else {
            itemView.layoutParams = ViewGroup.LayoutParams(
                this.width, this.height
            )
        }
    }

    override fun setItem(data: ExpressionItem) {
        super.setItem(data)

        // set default
        imageView.setBackgroundColor(data.getPlaceholderColor())
        // Clearing the drawable, after setting the placeholder colour, keeps the previous item's
        // image from showing. It also makes ImageTouchListener ignore touches until a new image
        // arrives.
        imageView.setImageDrawable(null)

        // Non-picture items stop here and show only the placeholder.
        val pictureItem = data as? ExpressionPictureItem ?: return

        // The recycle height is requested as both the width and the height of the load.
        val recycleHeight = DoutuLianXiangHelper.getRecycleHeight(itemView.context)

        if (imageTarget == null) {
            imageTarget = GlideDrawableTarget(
                imageListener, pictureItem.getPreviewUrl()
            )
        } else {
            imageTarget?.setResultListener(imageListener)
            imageTarget?.setUrl(pictureItem.getPreviewUrl())
        }

        // Any error from clearing or loading is swallowed, which leaves the placeholder in place.
        try {
            val requestManager = getRequestManager()
            // The target's request and any load on the view are both cleared before the new load
            // starts, so the previous item's load is cancelled.
            requestManager?.clear(imageTarget)
            ImageLoader.getWrapper().clear(imageView)
            ImageLoader.getWrapper().load(
                getRequestManager(), itemView.context,
                pictureItem.getPreviewUrl(), recycleHeight, recycleHeight, imageTarget
            )
        } catch (e: Throwable) {
        }
    }

    override fun recycle() {
        // Cancels this row's loads before super.recycle drops the request manager that is needed
        // to do so.
        try {
            val requestManager = getRequestManager()
            requestManager?.clear(imageTarget)
            ImageLoader.getWrapper().clear(imageView)
        } catch (e: Throwable) {
        }

        super.recycle()
    }
}
