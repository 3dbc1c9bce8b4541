package com.iflytek.inputmethod.input.scenesearchadvice.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import app.AbsDrawableWrapper
import app.AnchorView

/**
 * A plain view that looks like a key of the keyboard: it draws the key's background and its icon
 * (in the given colour) from the keyboard's grid of that key. A disabled key is drawn faded.
 */
class CompatImeKeyView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : View(context, attrs) {

  private var icon: AbsDrawableWrapper? = null

  /** Takes the key's look from its grid; without a grid the view stays blank. */
  fun bindGrid(grid: AnchorView?, color: Int) {
    background = grid?.background?.let { AbsDrawableWrapper(it) }
    icon = (grid?.iconPair?.second ?: grid?.foreground?.second)?.let { drawable ->
      AbsDrawableWrapper(drawable).also {
        it.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
      }
    }
    invalidate()
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    alpha = if (enabled) 1f else 0.4f
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val drawable = icon ?: return
    // The icon keeps its own size, centred; one larger than the view is fitted into it.
    val w = drawable.intrinsicWidth.takeIf { it > 0 && it <= width } ?: width
    val h = drawable.intrinsicHeight.takeIf { it > 0 && it <= height } ?: height
    val left = (width - w) / 2
    val top = (height - h) / 2
    drawable.setBounds(left, top, left + w, top + h)
    drawable.draw(canvas)
  }
}
