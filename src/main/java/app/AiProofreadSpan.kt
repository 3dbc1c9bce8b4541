/*
 * Sizes and draws the span so that the width getSize reserves matches the box draw fills: the
 * text's measured width, plus three paddings, plus the arrow bitmap's width. draw uses the
 * caller's paint for the background, the text and the arrow, switching its color for each and
 * restoring the old color at the end.
 */
package app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

/**
 * Draws a selected correction: its text on a rounded background followed by the arrow, which
 * marks that the text will be replaced when the corrections are applied.
 */
class AiProofreadSpan(
    private val textColor: Int,
    private val backgroundColor: Int,
    private val arrowColor: Int,
    private val density: Float,
    private val arrow: Bitmap
) : ReplacementSpan() {

    private val padding: Float get() = 2 * density

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // For example, text measuring 40 px at density 2 (padding 4) with a 12 px arrow reserves
        // 40 + 12 + 12 = 64 px.
        return (paint.measureText(text, start, end) + 3 * padding + arrow.width).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        val textWidth = paint.measureText(text, start, end)
        val oldColor = paint.color
        paint.color = backgroundColor
        val rect = RectF(x, top.toFloat(), x + textWidth + 3 * padding + arrow.width, bottom.toFloat())
        canvas.drawRoundRect(rect, 2 * density, 2 * density, paint)
        paint.color = textColor
        canvas.drawText(text, start, end, x + padding, y.toFloat(), paint)
        paint.color = arrowColor
        // Centers the arrow vertically. For example, top 0, bottom 30 and a 12 px arrow give 9.
        val arrowTop = top + (bottom - top - arrow.height) / 2f
        canvas.drawBitmap(arrow, x + textWidth + 2 * padding, arrowTop, paint)
        paint.color = oldColor
    }
}
