package app

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable

/**
 * Lets a view use a skin drawable as its own: the skin drawable is shared, so this one keeps the
 * view's bounds and state and hands them to it each time it draws.
 */
class AbsDrawableWrapper(private val drawable: AbsDrawable) : Drawable() {

  override fun draw(canvas: Canvas) {
    drawable.bounds = bounds
    drawable.state = state
    drawable.draw(canvas)
  }

  override fun isStateful(): Boolean = drawable.isStateful

  override fun onStateChange(state: IntArray): Boolean {
    invalidateSelf()
    return drawable.isStateful
  }

  override fun setAlpha(alpha: Int) {
    drawable.alpha = alpha
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    drawable.colorFilter = colorFilter
  }

  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

  override fun getIntrinsicWidth(): Int = drawable.intrinsicWidth

  override fun getIntrinsicHeight(): Int = drawable.intrinsicHeight
}
