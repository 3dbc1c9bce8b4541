/*
 * Sets a view's background drawable on any API level, and does nothing when the view is null.
 */
package app

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View

object ViewBackgroundHelper2 {

    @Suppress("DEPRECATION")
    fun setBackground(target: View?, drawable: Drawable?) {
        // API 16 and above use the background property; older levels use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            target?.background = drawable
        } else {
            target?.setBackgroundDrawable(drawable)
        }
    }
}
