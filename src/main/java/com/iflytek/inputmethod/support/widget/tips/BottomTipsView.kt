/*
 * Puts one centred TextView in a horizontal row, which callers set up by chaining the setters,
 * since each returns the view itself. The text stays GONE until showTipsText() is called. show()
 * and hide() switch the whole row on and off.
 */
package com.iflytek.inputmethod.support.widget.tips

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A one-line tip shown at the bottom of a scrolling page once the reader gets there.
 */
class BottomTipsView(context: Context) : LinearLayout(context) {

    private val tipsText: TextView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Turns 12 dp of top and bottom padding into pixels: at density 3 it is 36 px.
        val padding = (context.resources.displayMetrics.density * 12).toInt()
        setPadding(0, padding, 0, padding)
        tipsText.textSize = 12f
        tipsText.visibility = View.GONE
        addView(tipsText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setNormalColor(color: Int): BottomTipsView {
        tipsText.setTextColor(color)
        return this
    }

    fun setTipsTv(resId: Int): BottomTipsView {
        tipsText.setText(resId)
        return this
    }

    fun showTipsText(): BottomTipsView {
        tipsText.visibility = View.VISIBLE
        return this
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
