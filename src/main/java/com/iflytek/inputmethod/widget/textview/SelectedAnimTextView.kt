/*
 * Tab-style label that shows a top icon above text and restyles itself on every setSelected call.
 * Selection picks the text and icon colors, plays a scale pulse, switches to bold type and sets a
 * gradient background. Clearing selection cancels the pulse and restores the scale. onDraw caches
 * the top drawable and shifts the content vertically, so the icon can be tinted only after a first
 * draw. Color setters only store values, which show on the next setSelected call.
 */
package com.iflytek.inputmethod.widget.textview

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ColorUtils2
import app.R

class SelectedAnimTextView @JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyleAttr: Int = 0
) : TextView(context, attr, defStyleAttr) {

    /**
     * Built on first access, so animRatio and animDuration are read at that moment; later
     * setDuration or setAnimRatio calls do not change it. Both axes go 1 → ratio → 1, e.g. 1.2
     * grows the view by 20% and back.
     */
    private val menuSelectedAnim: AnimatorSet by lazy {
        AnimatorSet().apply {
            val scaleXAnimator = ObjectAnimator.ofFloat(this@SelectedAnimTextView, "scaleX", 1f, animRatio, 1f)
            val scaleYAnimator = ObjectAnimator.ofFloat(this@SelectedAnimTextView, "scaleY", 1f, animRatio, 1f)
            duration = animDuration
            interpolator = AccelerateInterpolator()
            play(scaleXAnimator).with(scaleYAnimator)
        }
    }

    //文字颜色
    private var normalTextColor: Int = 0
    private var normalIconColor: Int = 0
    private var selectedTextColor: Int = 0
    private var selectedIconColor: Int = 0
    private var enabledTextColor: Int = 0
    private var enabledIconColor: Int = 0

    //按压效果动画参数
    private var animDuration: Long = 300
    private var animRatio: Float = 1.2F

    //上下偏差
    private var centerDeviation: Float = 0f

    //选中时是否字体加粗
    private var selectedIsBold: Boolean = true

    /**
     * Set by onDraw from the top compound slot and null until the first draw.
     */
    private var drawableTop: Drawable? = null

    init {
        // This only centers horizontally; vertical placement comes from the translate in onDraw.
        gravity = Gravity.CENTER_HORIZONTAL
        val a = context.obtainStyledAttributes(attr, R.styleable.SelectedAnimTextView)
        normalTextColor =
                a.getColor(R.styleable.SelectedAnimTextView_normalTextColor, Color.GRAY)
        normalIconColor =
                a.getColor(R.styleable.SelectedAnimTextView_normalIconColor, Color.GRAY)
        selectedTextColor =
                a.getColor(R.styleable.SelectedAnimTextView_selectedTextColor, Color.BLUE)
        selectedIconColor =
                a.getColor(R.styleable.SelectedAnimTextView_selectedIconColor, Color.BLUE)
        enabledTextColor =
                a.getColor(R.styleable.SelectedAnimTextView_enabledTextColor, Color.GRAY)
        enabledIconColor =
                a.getColor(R.styleable.SelectedAnimTextView_enabledIconColor, Color.GRAY)
        animDuration =
                a.getInt(R.styleable.SelectedAnimTextView_animDuration, 300).toLong()
        animRatio = a.getFloat(R.styleable.SelectedAnimTextView_animRatio, 1.2F)
        // The attribute default is 0.5, not the field's 0f, so an unset attribute centers the
        // content vertically.
        centerDeviation = a.getFloat(R.styleable.SelectedAnimTextView_deviation, 0.5F)
        // Out-of-range values also fall back to 0.5, keeping the offset between the top (0) and
        // the bottom (1) of the free space.
        if (centerDeviation < 0 || centerDeviation > 1) centerDeviation = 0.5F
        selectedIsBold = a.getBoolean(R.styleable.SelectedAnimTextView_isBold, true)
        a.recycle()
    }

    /**
     * Each color setter stores one field, or its text/icon twin too, and only invalidates; the
     * color is applied by the next setSelected call.
     */
    fun setNormalTextColor(color: Int, sameWithIcon: Boolean = false) {
        normalTextColor = color
        if (sameWithIcon) normalIconColor = color
        postInvalidate()
    }

    fun setNormalIconColor(color: Int, sameWithText: Boolean = false) {
        normalIconColor = color
        if (sameWithText) normalTextColor = color
        postInvalidate()
    }

    fun setSelectedTextColor(color: Int, sameWithIcon: Boolean = false) {
        selectedTextColor = color
        if (sameWithIcon) selectedIconColor = color
        postInvalidate()
    }

    fun setSelectedIconColor(color: Int, sameWithText: Boolean = false) {
        selectedIconColor = color
        if (sameWithText) selectedTextColor = color
        postInvalidate()
    }

    fun setEnabledTextColor(color: Int, sameWithIcon: Boolean = false) {
        enabledTextColor = color
        if (sameWithIcon) enabledIconColor = color
        postInvalidate()
    }

    fun setEnabledIconColor(color: Int, sameWithText: Boolean = false) {
        enabledIconColor = color
        if (sameWithText) enabledTextColor = color
        postInvalidate()
    }

    fun setDuration(duration: Long) {
        animDuration = duration
        postInvalidate()
    }

    fun setAnimRatio(ratio: Float) {
        animRatio = ratio
        postInvalidate()
    }

    fun setSelectedIsBold(isBold: Boolean) {
        selectedIsBold = isBold
        postInvalidate()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Selected wins over disabled: a selected view uses the selected colors even when it is
        // not enabled.
        val textColor = when {
            selected -> selectedTextColor
            !isEnabled -> enabledTextColor
            else -> normalTextColor
        }
        val iconColor = when {
            selected -> selectedIconColor
            !isEnabled -> enabledIconColor
            else -> normalIconColor
        }
        if (selected) {
            // The isRunning check keeps repeated selection from restarting the pulse midway.
            if (!menuSelectedAnim.isRunning) menuSelectedAnim.start()
        } else {
            // cancel leaves the scale wherever it had reached, so it is reset to 1 explicitly.
            menuSelectedAnim.cancel()
            scaleX = 1f
            scaleY = 1f
        }

        this@SelectedAnimTextView.typeface =
                if (selectedIsBold && selected) Typeface.defaultFromStyle(Typeface.BOLD) else Typeface.defaultFromStyle(
                        Typeface.NORMAL
                )
        setTextColor(textColor)
        // Top-to-bottom gradient whose stops are all transparent except the third, which is
        // selectedIconColor passed through ColorUtils2.withAlphaFraction with 0.1f.
        val selectedBg = if (selected) GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                        Color.TRANSPARENT,
                        Color.TRANSPARENT,
                        ColorUtils2.withAlphaFraction(selectedIconColor, 0.1f),
                        Color.TRANSPARENT
                )
        ) else null

        background = selectedBg
        // mutate keeps the SRC_IN tint on this view's drawable state instead of the state shared
        // with other users of the resource.
        drawableTop?.mutate()?.colorFilter = PorterDuffColorFilter(
                iconColor,
                PorterDuff.Mode.SRC_IN
        )
    }

    override fun onDraw(canvas: Canvas) {
        val ds = compoundDrawables  //获取drawableLeft, drawableTop, drawableRight, drawableBottom四个drawable
        // Index 1 of compoundDrawables is the top slot (left, top, right, bottom).
        drawableTop = ds[1]  //获取drawableTop
        if (drawableTop != null) {
            val textRect = Rect()
            paint.getTextBounds(text.toString(), 0, text.toString().length, textRect)
            val contentHeight =
                    drawableTop!!.intrinsicHeight + compoundDrawablePadding + textRect.height()
            // Example: height 100, icon 40, padding 8, text 20 give content 68 and free space 32;
            // with deviation 0.5, dy is 16, which centers the block.
            val dy = (height - contentHeight) * centerDeviation
            canvas.translate(0f, dy)
        }
        // The translate must come before super.onDraw so that the icon and the text are both drawn
        // shifted.
        super.onDraw(canvas)
    }

    fun setDrawableTopAndSize(@DrawableRes drawableRes: Int, size: Int) {
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        // setCompoundDrawables uses the bounds already on the drawable, so the icon is a
        // size-by-size square; a null drawable clears the top slot.
        drawable?.setBounds(0, 0, size, size)
        setCompoundDrawables(null, drawable, null, null)
    }

}
