/*
 * Hides and then re-shows a ViewAdapterDrawable in one pass. If the drawable is of any other type,
 * the cast throws a ClassCastException.
 */
package app

import android.graphics.drawable.Drawable

import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable

class DrawableRefreshRunnable(private val bgDrawable: Drawable): Runnable {
    override fun run() {
        (bgDrawable as ViewAdapterDrawable).setVisible(false)
        (bgDrawable as ViewAdapterDrawable).setVisible(true)
    }
}
