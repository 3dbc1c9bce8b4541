/*
 * Puts an asynchronously loaded bitmap on a menu tab's icon once loading ends.
 */
package app

import android.graphics.Bitmap
import com.iflytek.common.util.data.BitmapUtils
import com.iflytek.inputmethod.common.image.OnImageLoadResultListener
import com.iflytek.inputmethod.common.view.widget.drawable.MyBitmapDrawable
import com.iflytek.inputmethod.menupanel.MenuTabView

class TabIconLoadListener(private val tabHolder: MenuTabView.TabViewHolder) : OnImageLoadResultListener {
    override fun onFinish(url: String?, bm: Bitmap?) {
        // The URL check drops results for a holder that now has another image URL, so a stale load
        // cannot overwrite the icon.
        if(tabHolder.imageUrl!=null && tabHolder.imageUrl == url) {
            // Any failure while building the drawable is ignored, and the tab keeps its previous
            // icon.
            try {
                val bitmapDrawable = BitmapUtils.createBitmapDrawable(tabHolder.itemView.context, bm)
                val drawable = MyBitmapDrawable(bitmapDrawable)
                tabHolder.icon.setImageDrawable(drawable)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Load errors change nothing; the icon stays as it was.
     */
    override fun onError(url: String?, errorCode: Int, e: Exception?) {
    }
}
