package app

import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View

/**
 * Sets a view's background (as ViewBackgroundHelper2 does) and its second, "alt" layer: the
 * foreground drawn over the content, where the system has one (API 23+). A null view does
 * nothing.
 */
object ViewBackgroundHelper {

    fun setBackground(target: View?, drawable: Drawable?) {
        ViewBackgroundHelper2.setBackground(target, drawable)
    }

    fun setAltBackground(target: View?, drawable: Drawable?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            target?.foreground = drawable
        }
    }
}
