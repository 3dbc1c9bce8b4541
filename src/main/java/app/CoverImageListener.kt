/*
 * Puts a loaded cover image into a view holder, and does nothing on load errors.
 */
package app

import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.iflytek.inputmethod.common.image.OnGlideDrawableResultListener
import com.iflytek.inputmethod.depend.input.doutu.DoutuLianXiangHelper
import com.iflytek.libaccessibility.external.FlyIMEAccessibilityService

class CoverImageListener(private val holder: ExpressionCollectionViewHolder) : OnGlideDrawableResultListener {

    override fun onFinish(url: String, drawable: Drawable) {
        val item = holder.data as ExpressionItem2?

        if (TextUtils.equals(url, item?.tag)) {
            holder.cover.setImageDrawable(drawable)

            if (drawable is GifDrawable) {
                if (DoutuLianXiangHelper.isMeizuTarget() &&
                        FlyIMEAccessibilityService.isAccessibilitySettingsOn(FlyIMEAccessibilityService::class.java.simpleName, holder.context)) {
                    // A GIF plays once only when the helper's device check passes and the
                    // accessibility service is on.
                    drawable.setLoopCount(1)
                }
            }
        }
    }

    override fun onError(uri: String, errorCode: Int) {}
}
