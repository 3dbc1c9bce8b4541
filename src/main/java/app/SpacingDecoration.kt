package app

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * Divides the rows of a vertical list with a line of the given height in pixels, inset by the
 * assistant style's side paddings. Without a colour the rows are still spaced but no line is drawn.
 */
class SpacingDecoration(
    assistContext: AssistContext,
    private val height: Int,
    color: Int?
) : RecyclerView.ItemDecoration() {

    private val insetStart = assistContext.getStyle().paddingStart
    private val insetEnd = assistContext.getStyle().paddingEnd
    private val paint: Paint? = color?.let { Paint().apply { this.color = it } }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // The last row gets no line below it.
        outRect.set(0, 0, 0, if (position in 0 until last) height else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val linePaint = paint ?: return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        val left = parent.paddingLeft + insetStart
        val right = parent.width - parent.paddingRight - insetEnd
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position < 0 || position >= last) {
                continue
            }
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + height).toFloat(), linePaint)
        }
    }
}
