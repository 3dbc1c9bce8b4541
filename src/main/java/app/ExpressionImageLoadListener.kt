/*
 * Receives the Glide result for an image holder's preview picture. The result is applied only
 * while the holder still shows the item whose preview URL matches, because holders are reused
 * while loads are pending. On success the drawable is set. On failure the picture is fetched again
 * from the item's link URL, and the bitmap reaches the view through BitmapCallback and
 * BitmapRunnable.
 */
package app

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.iflytek.inputmethod.common.image.OnGlideDrawableResultListener
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangHelper
import com.iflytek.libaccessibility.external.FlyIMEAccessibilityService

class ExpressionImageLoadListener(val holder: ImageViewHolder) : OnGlideDrawableResultListener {
    override fun onFinish(url: String, glideDrawable: Drawable) {
        // A result for a URL the holder no longer shows is ignored, so it cannot overwrite the
        // newer item's image.
        if (TextUtils.equals(url, (holder.getItem() as? ExpressionPictureItem)?.getPreviewUrl())) {
            holder.imageView.setImageDrawable(glideDrawable)
            // A GIF plays only once when the helper's target check passes and the accessibility
            // service setting is on.
            if (glideDrawable is GifDrawable) {
                if (DoutuLianXiangHelper.isMeizuTarget()) {
                    if (FlyIMEAccessibilityService.isAccessibilitySettingsOn(
                            FlyIMEAccessibilityService::class.java.simpleName,
                            holder.itemView.context
                        )
                    ) {
                        glideDrawable.setLoopCount(1)
                    }
                }
            }
        }
    }

    override fun onError(url: String, errorCode: Int) {
        if (TextUtils.equals(url, (holder.getItem() as? ExpressionPictureItem)?.getPreviewUrl())) {
            // The fallback load uses the helper's recycle height, the same size ImageViewHolder
            // requests for the preview.
            val recycleHeight = DoutuLianXiangHelper.getRecycleHeight(holder.itemView.context)
            DoutuLianXiangHelper.loadPictureByOrigin(
                holder.itemView.context,
                recycleHeight,
                (holder.getItem() as? ExpressionPictureItem)?.getLinkUrl(),
                BitmapCallback(this)
            )
        }
    }
}
