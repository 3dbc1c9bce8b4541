/*
 * Recolors tab labels at runtime by building a two-state color list and applying it to every
 * TextView found anywhere under the tab layout.
 */
package com.iflytek.inputmethod.support.widget

import android.content.Context
import android.content.res.ColorStateList
import android.support.design.widget.TabLayout
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import kotlin.jvm.JvmOverloads

/**
 * tabLayout 动态改变文字颜色
 */
class ChangeableColorTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    fun changeTabTextColors(normalColor: Int, selectedColor: Int) {
        setChildTextViewsColor(this, createTextColorStateList(normalColor, selectedColor))
    }

    /**
     * Walks depth-first through nested groups, so labels inside tab wrappers are reached; only
     * views present at call time change.
     */
    fun setChildTextViewsColor(viewGroup: ViewGroup, colorStateList: ColorStateList?) {
        for (i in 0 until viewGroup.childCount) {
            viewGroup.getChildAt(i).apply {
                if (this is ViewGroup) {
                    setChildTextViewsColor(this, colorStateList)
                } else if (this is TextView) {
                    this.setTextColor(colorStateList)
                }
            }
        }
    }

    /**
     * The first matching state wins, so the selected entry must come before the empty set, which
     * matches any state; reversed, every tab would show the normal color.
     */
    private fun createTextColorStateList(normal: Int, selected: Int): ColorStateList {
        return ColorStateList(
            arrayOf(
                SELECTED_STATE_SET,
                EMPTY_STATE_SET
            ),
            intArrayOf(selected, normal)
        )
    }
}
