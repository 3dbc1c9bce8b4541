/*
 * Builds a backspace key for the emoji panel. Each constructor stacks two children: a background
 * strip of fixed height, vertically centred, and an icon that fills the view. setThemeCallback
 * must be called before the key shows any colour or image, because the constructors leave both
 * children blank. Pressing dims the whole key through setPressed.
 */
package com.iflytek.inputmethod.input.view.display.expression.emoji

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import app.ViewBackgroundHelper2
import app.R
import app.ThemeCallback

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.common.util.display.ColorUtils
import com.iflytek.inputmethod.common.view.widget.constants.KeyState

class EmojiDeleteView : RelativeLayout {

    /**
     * Holds the value of getContext(), taken after the superclass constructor runs, and is used
     * for every size conversion and drawable lookup.
     */
    private val context: Context
    private var backgroundView: View? = null
    private var iconView: ImageView? = null

    /**
     * All three constructors repeat the same setup, so a layout change has to be made in each of
     * them.
     */
    constructor(context: Context): super(context) {
        this.context = getContext()
        backgroundView = View(this.context)
        // The strip's height is the converted value of 28, which is also the corner radius in
        // setThemeCallback, so the rounded ends match the strip's height.
        val size = ConvertUtils.convertDipOrPx(this.context, 28)
        if (backgroundView != null) {
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, size)
            layoutParams.addRule(CENTER_VERTICAL)
            backgroundView!!.layoutParams = layoutParams
        }
        // The background is added before the icon, so the icon draws on top of it.
        addView(backgroundView)

        iconView = ImageView(this.context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        iconView?.layoutParams = layoutParams
        // CENTER_INSIDE keeps the glyph at its own size, shrinking it only if it is larger than
        // the view.
        iconView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        addView(iconView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = getContext()
        backgroundView = View(this.context)
        val size = ConvertUtils.convertDipOrPx(this.context, 28)
        if (backgroundView != null) {
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, size)
            layoutParams.addRule(CENTER_VERTICAL)
            backgroundView!!.layoutParams = layoutParams
        }
        addView(backgroundView)

        iconView = ImageView(this.context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        iconView?.layoutParams = layoutParams
        iconView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        addView(iconView)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        this.context = getContext()
        backgroundView = View(this.context)
        val size = ConvertUtils.convertDipOrPx(this.context, 28)
        if (backgroundView != null) {
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, size)
            layoutParams.addRule(CENTER_VERTICAL)
            backgroundView!!.layoutParams = layoutParams
        }
        addView(backgroundView)

        iconView = ImageView(this.context)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        iconView?.layoutParams = layoutParams
        iconView?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        addView(iconView)
    }

    /**
     * Reads one icon colour for the normal key state and uses it both for the faint background and
     * to tint the backspace icon, so the two always share a hue.
     */
    fun setThemeCallback(themeCallback: ThemeCallback) {
        val color = themeCallback.getIconColor(KeyState.NORMAL_SET)

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        val radius = ConvertUtils.convertDipOrPx(context, 28).toFloat()
        // GradientDrawable takes x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the left corners are rounded and the right edge stays square.
        shape.cornerRadii = floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
        shape.setColor(ColorUtils.changeColorAlpha(color, 15))
        ViewBackgroundHelper2.setBackground(backgroundView, shape)

        val drawable = themeCallback.getTintedDrawable(
                this.context, R.drawable.expression_backspace, color)
        iconView?.setImageDrawable(drawable)
    }

    /**
     * Dims the whole key, background and icon together, to half opacity while it is pressed, and
     * restores full opacity on release.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        if (pressed) {
            alpha = 0.5f
        } else {
            alpha = 1.0f
        }
    }

}
