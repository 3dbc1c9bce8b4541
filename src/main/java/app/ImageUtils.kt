package app

import android.view.View
import android.widget.ImageView

/**
 * Sets a drawable resource on the image view with the given id inside a layout.
 */
object ImageUtils {
    @JvmStatic
    fun setResourceImage(parent: View, viewId: Int, resId: Int) {
        val imageView = parent.findViewById<View>(viewId) as? ImageView ?: return
        imageView.setImageResource(resId)
    }
}
