/*
 * Draws the image clipped to a rectangle whose chosen corners are rounded with a 6 dp radius.
 * setDisplayMode stores the corner bits, switches to center-crop scaling and asks for a redraw.
 * onDraw then rebuilds the clip path from those bits on each draw, and with no bits set the image
 * is drawn without clipping.
 */
package com.iflytek.inputmethod.smartassistant.display.view.postcomment

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An image whose outer corners are rounded: the corner bits of setDisplayMode (1 top-left,
 * 2 top-right, 4 bottom-left, 8 bottom-right) name the corners of the grid this image sits on.
 */
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    /**
     * The radius in pixels, for example 18 px at density 3.
     */
    private val radius = 6 * resources.displayMetrics.density
    private var corners = 0
    private val path = Path()
    private val rect = RectF()

    fun setDisplayMode(imageMode: Int, corners: Int) {
        this.corners = corners
        scaleType = ScaleType.CENTER_CROP
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (corners == 0) {
            super.onDraw(canvas)
            return
        }
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        val tl = if (corners and 1 != 0) radius else 0f
        val tr = if (corners and 2 != 0) radius else 0f
        val bl = if (corners and 4 != 0) radius else 0f
        val br = if (corners and 8 != 0) radius else 0f
        path.reset()
        // The radii go in (x, y) pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so bl comes last. Corners 5 (1 + 4) rounds only the two left corners.
        path.addRoundRect(rect, floatArrayOf(tl, tl, tr, tr, br, br, bl, bl), Path.Direction.CW)
        // The clip is undone after drawing so it does not reach whatever the canvas draws next.
        val save = canvas.save()
        canvas.clipPath(path)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
