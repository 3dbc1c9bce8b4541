package com.iflytek.inputmethod.widget.slidetable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * One tab of SlidingNavigationBar: its text, with the bar's indicator drawn centred under it while
 * the tab is selected (and the text bold).
 */
class LineBarTextView(context: Context, private val indicator: Drawable?) : TextView(context) {

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bar = indicator ?: return
        if (!isSelected) {
            return
        }
        val w = bar.intrinsicWidth
        val h = bar.intrinsicHeight
        val left = (width - w) / 2
        bar.setBounds(left, height - h, left + w, height)
        bar.draw(canvas)
    }
}
