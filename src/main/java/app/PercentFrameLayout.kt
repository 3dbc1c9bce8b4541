package app

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * A frame whose height is a share of its parent's height (for example a fifth of a list), so a
 * fixed number of rows fills the parent. With no share set it measures as a plain frame.
 */
class PercentFrameLayout(context: Context) : FrameLayout(context) {

  private var heightPercent = 0f

  fun setHeightPercent(percent: Float) {
    heightPercent = percent
    requestLayout()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val parentHeight = (parent as? View)?.height ?: 0
    if (heightPercent > 0f && parentHeight > 0) {
      val height = (parentHeight * heightPercent).toInt()
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }
}
