/*
 * Puts a loaded tab icon into a ScrollableTabView holder; load errors are ignored.
 */
package app

import android.graphics.Bitmap

import com.iflytek.common.util.data.BitmapUtils
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable
import com.iflytek.inputmethod.input.view.display.expression.base.view.ScrollableTabView

class ImageLoadListener(private val holder: ScrollableTabView.TabViewHolder) : OnImageLoadResultListener {
    override fun onFinish(url: String?, bm: Bitmap?) {
        // The label check drops results for a URL the holder no longer shows, such as on a
        // recycled holder, so an icon does not land on the wrong tab.
        if (holder.label != null && holder.label == url) {
            // Failures while building the drawable are swallowed, leaving the previous image in
            // place.
            try {
                val ctx = holder.itemView.context
                val bitmapDrawable = BitmapUtils.createBitmapDrawable(ctx, bm)
                val drawable = MyBitmapDrawable(bitmapDrawable)
                holder.imageView.setImageDrawable(drawable)
            } catch (e: Exception) {
            }

        }
    }

    override fun onError(url: String?, errorCode: Int, e: Exception?) {

    }
}
