/*
 * Draws a two-state toggle: a rounded track holding a round thumb that sits at the left when
 * unselected and at the right when selected. The View's selected flag drives the look. Both
 * setSelected and setThemeCallback call refreshTheme, which picks one main color from the theme
 * callback and uses it to tint the track and the thumb image. Nothing theme-based is painted until
 * a callback is set.
 */
package com.iflytek.inputmethod.input.view.display.expression.doutu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout

import app.ViewBackgroundHelper2
import app.ThemeCallback
import app.R

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.common.util.display.ColorUtils
import com.iflytek.inputmethod.common.view.widget.constants.KeyState

class DoutuAssociateSwitch : RelativeLayout {
    companion object

    /**
     * Stays null until setThemeCallback is called; while null, refreshTheme does nothing, so
     * earlier selection changes only show once a callback arrives.
     */
    private var mThemeCallback: ThemeCallback? = null

    /**
     * The track is 32 by 18 dp and centered in this layout; being 14 dp wider than the thumb gives
     * the thumb room to move.
     */
    private var container = RelativeLayout(context)
    private lateinit var thumb: ImageView

    /**
     * Each constructor builds the same tree: the track added to this view, and an 18 by 18 dp
     * thumb added centered inside the track.
     */
    constructor(context: Context) : super(context) {
        container.layoutParams = RelativeLayout.LayoutParams(ConvertUtils.convertDipOrPx(context, 32), ConvertUtils.convertDipOrPx(context, 18)).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        addView(container)
        thumb = ImageView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ConvertUtils.convertDipOrPx(context, 18), ConvertUtils.convertDipOrPx(context, 18)).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }
        container.addView(thumb)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        container.layoutParams = RelativeLayout.LayoutParams(ConvertUtils.convertDipOrPx(context, 32), ConvertUtils.convertDipOrPx(context, 18)).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        addView(container)
        thumb = ImageView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ConvertUtils.convertDipOrPx(context, 18), ConvertUtils.convertDipOrPx(context, 18)).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }
        container.addView(thumb)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        container.layoutParams = RelativeLayout.LayoutParams(ConvertUtils.convertDipOrPx(context, 32), ConvertUtils.convertDipOrPx(context, 18)).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        }
        addView(container)
        thumb = ImageView(context).apply {
            layoutParams = RelativeLayout.LayoutParams(ConvertUtils.convertDipOrPx(context, 18), ConvertUtils.convertDipOrPx(context, 18)).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }
        container.addView(thumb)
    }

    fun setThemeCallback(themeCallback: ThemeCallback) {
        this.mThemeCallback = themeCallback
        refreshTheme()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        refreshTheme()
    }

    private fun refreshTheme() {
        mThemeCallback?.apply {
            // The callback's icon color for the pressed or normal key state is used, unless the
            // callback reports a special skin; then a color resource or a fixed parsed color is
            // used instead.
            val mainColor = if (!isSpecialSkin()) {
                if (isSelected) {
                    getIconColor(KeyState.PRESSED_SET)
                } else {
                    getIconColor(KeyState.NORMAL_SET)
                }
            } else {
                if (isSelected) {
                    ContextCompat.getColor(context, R.color.expression_common_highlight)
                } else {
                    Color.parseColor("#D3D3E0")
                }
            }

            // If the track already has a GradientDrawable it is only recolored; the first refresh
            // creates one with an 18 dp corner radius, which matches the track height.
            val background = container.background
            if (background is GradientDrawable) {
                background.setColor(ColorUtils.changeColorAlpha(mainColor, 102)) // 可调整alpha
            } else {
                val drawable = GradientDrawable().apply {
                    cornerRadius = ConvertUtils.convertDipOrPx(context, 18).toFloat()
                    setColor(ColorUtils.changeColorAlpha(mainColor, 102))
                }
                ViewBackgroundHelper2.setBackground(container, drawable)
            }


            // The thumb image is chosen by state and tinted with the same main color as the track.
            val resId = if (isSelected) R.drawable.doutu_asso_thumb_on else R.drawable.doutu_asso_thumb_off
            val drawable = getTintedDrawable(context, resId, mainColor)
            ViewBackgroundHelper2.setBackground(thumb, drawable)
            // New layout params replace the centered ones from the constructor: vertically
            // centered, pinned right when selected and left otherwise, so in the 32 dp track the
            // thumb shifts 14 dp between states.
            thumb.layoutParams = RelativeLayout.LayoutParams(ConvertUtils.convertDipOrPx(context, 18), ConvertUtils.convertDipOrPx(context, 18)).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                if (isSelected) {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                }
            }
        }
    }
}
