/*
 * Handles Glide results for the preview holder and applies them only while the URL still matches
 * the bound picture's preview URL. A drawable is shown directly. A failure starts a second load by
 * the item's link URL, and that bitmap arrives through PreviewBitmapCallback and
 * PreviewBitmapRunnable.
 */
package app

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.iflytek.inputmethod.common.image.OnGlideDrawableResultListener
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangHelper
import com.iflytek.libaccessibility.external.FlyIMEAccessibilityService

class PreviewImageListener(val holder: DoutuPreviewHolder) : OnGlideDrawableResultListener {

    override fun onFinish(url: String, glideDrawable: Drawable) {
        val item = holder.currentItem() as? ExpressionPictureItem
        // A null or non-picture item gives null, which never equals the non-null url, so the
        // result is dropped.
        if (TextUtils.equals(url, item?.getPreviewUrl())) {
            holder.imageView.setImageDrawable(glideDrawable)
            // A GIF is limited to one loop only when the helper's target check passes and the
            // accessibility service is enabled.
            if (glideDrawable is GifDrawable && DoutuLianXiangHelper.isMeizuTarget()) {
                val simpleName = FlyIMEAccessibilityService::class.java.simpleName
                val itemView = holder.itemView
                if (FlyIMEAccessibilityService.isAccessibilitySettingsOn(simpleName, itemView.context)) {
                    glideDrawable.setLoopCount(1)
                }
            }
        }
    }

    override fun onError(url: String, errorCode: Int) {
        val item = holder.currentItem() as? ExpressionPictureItem
        if (TextUtils.equals(url, item?.getPreviewUrl())) {
            // The fallback load is sized by the helper's recycle height rather than by the image
            // view's size.
            val recycleHeight = DoutuLianXiangHelper.getRecycleHeight(holder.itemView.context)
            val context = holder.itemView.context
            val currentItem = holder.currentItem() as? ExpressionPictureItem
            DoutuLianXiangHelper.loadPictureByOrigin(
                context, recycleHeight, currentItem?.getLinkUrl(),
                PreviewBitmapCallback(this)
            )
        }
    }
}
