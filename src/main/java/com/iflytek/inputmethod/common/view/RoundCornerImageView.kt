package com.iflytek.inputmethod.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An image view drawn as a circle (or rounded square for non-square views), with an optional
 * border of a given width and colour around it.
 */
open class RoundCornerImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val bounds = RectF()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var borderWidth = 0f
    /** Corner radius set by setRectAdius; below 0 the view is drawn as a circle. */
    private var cornerRadius = -1f

    fun setRectAdius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    fun setBorder(width: Int, color: Int) {
        setBorder(width.toFloat(), color)
    }

    fun setBorder(width: Float, color: Int) {
        borderWidth = width
        borderPaint.strokeWidth = width
        borderPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        val radius = if (cornerRadius >= 0f) cornerRadius else Math.min(width, height) / 2f
        clipPath.reset()
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
        if (borderWidth > 0f) {
            val half = borderWidth / 2f
            bounds.inset(half, half)
            canvas.drawRoundRect(bounds, radius - half, radius - half, borderPaint)
        }
    }
}
