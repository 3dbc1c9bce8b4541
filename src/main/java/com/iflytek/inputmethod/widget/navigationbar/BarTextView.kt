/*
 * A TextView for a navigation bar item. Whenever its selection state changes, it swaps its text,
 * left and right drawables and typeface between the normal and selected values of an
 * ImageTextBarParam. It drops to half opacity while pressed.
 */
package com.iflytek.inputmethod.widget.navigationbar

import android.content.Context
import android.widget.TextView
import com.iflytek.inputmethod.widget.navigationbar.base.ImageTextBarParam

class BarTextView(context: Context?,private val imageTextBarParam: ImageTextBarParam) : TextView(context) {

    /**
     * super runs first. The param is then read on every change, so edits made to it take effect on
     * the next selection change.
     */
    override fun dispatchSetSelected(selected: Boolean) {
        super.dispatchSetSelected(selected)
        if (selected) {
            text = imageTextBarParam.selectText
            // Top and bottom are null. Intrinsic bounds make each drawable keep its own size.
            setCompoundDrawablesWithIntrinsicBounds(
                imageTextBarParam.selectDrawableLeft,
                null,
                imageTextBarParam.selectDrawableRight,
                null
            )
            typeface = imageTextBarParam.selectTextStyle
        } else {
            text = imageTextBarParam.text
            setCompoundDrawablesWithIntrinsicBounds(
                imageTextBarParam.drawableLeft,
                null,
                imageTextBarParam.drawableRight,
                null
            )
            typeface = imageTextBarParam.textStyle
        }
    }


    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        // Opacity is 0.5 while pressed and returns to 1 on release.
        alpha = if (pressed) 0.5f else 1f
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
    }

}
