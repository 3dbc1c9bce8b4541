/*
 * Starts the given drawable's animation when a listened view attaches to a window and stops it on
 * detach; other drawables and null are ignored.
 */
package app

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.view.View

class AnimationAttachListener(private val drawable: Drawable?) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        if (drawable is AnimationDrawable) {
            drawable.start()
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        if (drawable is AnimationDrawable) {
            drawable.stop()
        }
    }
}
