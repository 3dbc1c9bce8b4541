/*
 * Hosts a voice-input panel that inflates its own layout, scales and colours it, and switches
 * between a hint state and a three-item menu as a finger moves. A caller feeds touch coordinates
 * to updateMenuSelection. That method uses the shared hintShown flag so the fade/translate
 * animations run only when the finger crosses the mic view's top edge, then hit-tests the menu
 * items and reports the chosen mode through viewConfig.setMode. updateLayout scales every size by
 * one height factor and applies colours. draw renders the children into an offscreen layer and
 * then draws a corner path over it with the shared paint, xfermode and the corners array.
 */
package com.iflytek.inputmethod.input.view.display.speech

import android.animation.Animator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View

import app.AnimationEndListener
import app.AsrHintViewProvider
import app.CancelViewProvider
import app.ClipPathCreator
import app.ColorUtils2
import app.ContainerBgViewProvider
import app.HintLayoutProvider
import app.LanguageTypeViewProvider
import app.MenuLayoutProvider
import app.PaintCreator
import app.PathCreator
import app.RectFAllocator
import app.RectFCreator
import app.R
import app.SendViewProvider
import app.SettingViewProvider
import app.SlideHintViewProvider
import app.SpeechFadeInFactory
import app.SpeechFadeOutFactory
import app.SpeechMicViewProvider
import app.SpeechViewConfig
import app.TranslateDownAnimatorFactory
import app.TranslateUpAnimatorFactory
import app.XferModeCreator

import com.iflytek.inputmethod.depend.input.color.MainColors

import kotlin.jvm.JvmOverloads
import kotlin.math.abs

class SpaceSpeechContentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Optional; while null, hint texts become empty strings, setMode calls are skipped and
     * updateLayout leaves the menu enabled states and icons unchanged.
     */
    var viewConfig: SpeechViewConfig? = null
    private val bgView by lazy(ContainerBgViewProvider(this))
    private val speechView by lazy(SpeechMicViewProvider(this))
    private val languageView by lazy(LanguageTypeViewProvider(this))
    internal val hintViewGroup by lazy(HintLayoutProvider(this))
    internal val asrHintView by lazy(AsrHintViewProvider(this))
    private val slideHintView by lazy(SlideHintViewProvider(this))
    private val menuViewGroup by lazy(MenuLayoutProvider(this))
    private val leftMenuView by lazy(SettingViewProvider(this))
    private val centerMenuView by lazy(CancelViewProvider(this))
    private val rightMenuView by lazy(SendViewProvider(this))

    private val paint by lazy(PaintCreator)
    private val rectF by lazy(RectFAllocator)
    private val originRectF by lazy(RectFCreator)
    private val path by lazy(PathCreator)
    private val tempPath by lazy(ClipPathCreator)
    private val xfermode by lazy(XferModeCreator)
    /**
     * Eight radii as x/y pairs in Path.addRoundRect order: top-left, top-right, bottom-right,
     * bottom-left; all zero gives a plain rectangle.
     */
    private val corners = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_space_speech, this, true)
        // draw supplies its own offscreen layer through saveLayer on each frame.
        setLayerType(View.LAYER_TYPE_NONE, null)
    }

    fun setMicState(volume: Int) {
        speechView.updateVolume(volume)
    }

    fun setMicStatus(isLoading: Boolean) {
        speechView.setModel(isLoading)
    }

    fun setSlideHint(hint: CharSequence) {
        slideHintView.text = hint
    }

    /**
     * Coordinates are in this view's space with y growing downward, so mode is true on or below
     * the mic view's top edge. For example, with speechView.top 300, y 250 gives mode false and
     * shows the menu.
     */
    fun updateMenuSelection(x: Float, y: Float) {
        val mode: Boolean = speechView.top <= y
        when {
            mode && !hintShown -> {
                hintShown = true
                showHintAnimation()
            }
            !mode && hintShown -> {
                hintShown = false
                showMenuAnimation()
            }
        }
        when {
            // The center item is tested first, so a point that also falls inside a side item's box
            // selects the center.
            !mode -> when {
                isPointInView(centerMenuView, x, y, true) -> selectCenterMenu()
                isPointInView(leftMenuView, x, y, false) -> selectLeftMenu()
                isPointInView(rightMenuView, x, y, false) -> selectRightMenu()
                else -> clearMenuSelection()
            }
        }
    }

    /**
     * Starts true to match the state resetHint restores, so the first move above the mic triggers
     * the menu animation.
     */
    private var hintShown = true
    private fun selectCenterMenu() {
        val p = centerMenuView
        // Returning early keeps repeated move events from resetting the text and sending setMode
        // again for an item that is already selected.
        if (p.isSelected) return
        asrHintView.text = viewConfig?.sendText ?: ""
        p.isSelected = true
        leftMenuView.isSelected = false
        rightMenuView.isSelected = false
        viewConfig?.setMode(8)
    }

    private fun selectLeftMenu() {
        val p = leftMenuView
        if (p.isSelected) return
        asrHintView.text = viewConfig?.cancelText ?: ""
        p.isSelected = true
        centerMenuView.isSelected = false
        rightMenuView.isSelected = false
        viewConfig?.setMode(11)
    }

    private fun selectRightMenu() {
        val p = rightMenuView
        if (p.isSelected) return
        asrHintView.text = viewConfig?.slideText ?: ""
        p.isSelected = true
        leftMenuView.isSelected = false
        centerMenuView.isSelected = false
        viewConfig?.setMode(12)
    }

    private fun clearMenuSelection() {
        asrHintView.text = viewConfig?.tipText ?: ""
        // Mode 6 is sent only when leaving a selected item, not on every move over empty space.
        if (leftMenuView.isSelected || centerMenuView.isSelected || rightMenuView.isSelected) viewConfig?.setMode(6)
        leftMenuView.isSelected = false
        centerMenuView.isSelected = false
        rightMenuView.isSelected = false
    }

    private val transUpAnim by lazy(TranslateDownAnimatorFactory(this))
    private val transDownAnim by lazy(TranslateUpAnimatorFactory(this))
    private val alphaShowAnim by lazy(SpeechFadeInFactory(this))
    private val alphaHideAnim by lazy(SpeechFadeOutFactory(this))

    /**
     * Wraps the lambda in an AnimationEndListener and attaches it to the given animator.
     */
    internal fun addAnimatorListener(anim: Animator, listener: (Animator) -> Unit) = anim.addListener(AnimationEndListener(listener))

    private fun showMenuAnimation() {
        // Running animators are cancelled first so their targets can be reassigned safely.
        cancelAnimations()
        // With a density of 2, the threshold is 40 px. Above it, the group slides and only
        // slideHintView fades; otherwise the whole hint group fades out.
        if (hintViewGroup.top > dpToPx(20f)) {
            transUpAnim.start()
            alphaHideAnim.target = slideHintView
        } else {
            alphaHideAnim.target = hintViewGroup
        }
        alphaShowAnim.target = menuViewGroup
        alphaHideAnim.start()
        alphaShowAnim.start()
    }

    private fun showHintAnimation() {
        cancelAnimations()
        // A partly faded hint group means the previous menu animation hid the whole group, so the
        // group is faded back in. Otherwise it slides back and only the slide hint reappears.
        if (hintViewGroup.alpha < 1) {
            alphaShowAnim.target = hintViewGroup
        } else {
            transDownAnim.start()
            alphaShowAnim.target = slideHintView
        }
        alphaHideAnim.target = menuViewGroup
        alphaHideAnim.start()
        alphaShowAnim.start()
        // Also restores tipText and, if an item was selected, sends mode 6.
        clearMenuSelection()
    }

    /**
     * Snaps straight to the initial hint state with no animation; passing false keeps the mic
     * view's current state.
     */
    fun resetHint(reset: Boolean = true) {
        cancelAnimations()
        hintViewGroup.alpha = 1f
        menuViewGroup.alpha = 0f
        slideHintView.alpha = 1f
        hintViewGroup.translationY = 0f
        hintShown = true
        asrHintView.text = viewConfig?.hintText ?: ""
        leftMenuView.isSelected = false
        centerMenuView.isSelected = false
        rightMenuView.isSelected = false
        if (reset) speechView.reset()
    }

    private fun cancelAnimations() {
        if (transUpAnim.isRunning) transUpAnim.cancel()
        if (transDownAnim.isRunning) transDownAnim.cancel()
        if (alphaHideAnim.isRunning) alphaHideAnim.cancel()
        if (alphaShowAnim.isRunning) alphaShowAnim.cancel()
    }

    /**
     * left and right get one parent's left offset added when the item sits in a nested group, but
     * top and bottom are used unadjusted. A disabled view never matches.
     */
    private fun isPointInView(targetView: View, x: Float, y: Float, isCenter: Boolean): Boolean {
        if (!targetView.isEnabled) return false
        var left = targetView.left
        val top = targetView.top
        var right = targetView.right
        val bottom = targetView.bottom
        val parent = targetView.parent
        if (parent is View && parent != this) {
            left += parent.left
            right = targetView.width + left
        }
        val isIn = x >= left && x <= right && y >= top && y <= bottom
        val xc = (left + right) / 2
        // The center menu additionally requires the point to lie inside a cone rising from its bottom center
        val slopeCheck = !isCenter || ((bottom - y) / abs(x - xc) > (targetView.height * 0.25) / (targetView.width / 2).toDouble())
        return isIn && slopeCheck
    }

    /**
     * rectF bounds both the layer and the rounded path; originRectF is the full rectangle that the
     * rounded path is subtracted from.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val fw = w.toFloat()
        val fh = h.toFloat()
        rectF.set(0f, 0f, fw, fh)
        originRectF.set(0f, 0f, fw, fh)
    }

    override fun draw(canvas: Canvas) {
        // Children draw into this layer, so the xfermode path below combines only with this view's
        // pixels; restore then composites the layer.
        canvas.saveLayer(rectF, null, Canvas.ALL_SAVE_FLAG)
        super.draw(canvas)
        paint.reset()
        val p = path
        p.reset()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.xfermode = xfermode
        p.addRoundRect(rectF, corners, Path.Direction.CCW)
        // Clear everything outside the rounded rectangle
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, the drawn path is the full rectangle minus the rounded
            // rectangle. Earlier versions draw the rounded path itself.
            val tp = tempPath
            tp.reset()
            tp.addRect(originRectF, Path.Direction.CCW)
            tp.op(p, Path.Op.DIFFERENCE)
            canvas.drawPath(tp, paint)
        } else {
            canvas.drawPath(p, paint)
        }
        // Cleared so the shared paint does not keep the mode after this frame.
        paint.xfermode = null
        canvas.restore()
    }

    /**
     * Sets a 10 dp radius on indices 0-1 and 6-7, which addRoundRect reads as the top-left and
     * bottom-left corners. It then invalidates so draw rebuilds the path.
     */
    fun roundTopCorners() {
        val r = dpToPx(10f)
        corners[0] = r
        corners[1] = corners[0]
        corners[2] = 0f
        corners[3] = corners[2]
        corners[4] = 0f
        corners[5] = corners[4]
        corners[6] = r
        corners[7] = corners[6]
        invalidate()
    }

    /**
     * Sets the 10 dp radius on indices 2-5, the top-right and bottom-right corners in addRoundRect
     * order.
     */
    fun roundBottomCorners() {
        val r = dpToPx(10f)
        corners[0] = 0f
        corners[1] = corners[0]
        corners[2] = r
        corners[3] = corners[2]
        corners[4] = r
        corners[5] = corners[4]
        corners[6] = 0f
        corners[7] = corners[6]
        invalidate()
    }

    fun clearCorners() {
        corners[0] = 0f
        corners[1] = corners[0]
        corners[2] = 0f
        corners[3] = corners[2]
        corners[4] = 0f
        corners[5] = corners[4]
        corners[6] = 0f
        corners[7] = corners[6]
        invalidate()
    }

    fun updateLayout(heightPercent: Float, leftMargin: Int, rightMargin: Int, marginBottom: Int, mainColors: MainColors, micOffset: Float) {
        // Values above 1 clamp to 1 and values at or below 0 become 0.2. For example, 0.5 gives a
        // 30 dp mic height, 60 dp menu widths and 5.5 dp menu text.
        val h = if (heightPercent > 1) 1f else if (heightPercent <= 0) .2f else heightPercent
        applyColors(mainColors)
        viewConfig?.run {
            // These flags decide hit-testing, because isPointInView rejects disabled items.
            leftMenuView.isEnabled = isEnabled
            centerMenuView.isEnabled = isVisible
            rightMenuView.isEnabled = isAnimating
            languageView.text = menuText
        }
        speechView.layoutParams.height = dpToPxInt(60f * h)
        viewConfig?.run {
            val size = dpToPxInt(40f * h)
            leftMenuView.setDrawableTopAndSize(style, size)
            centerMenuView.setDrawableTopAndSize(state, size)
            rightMenuView.setDrawableTopAndSize(level, size)
        }
        leftMenuView.layoutParams.width = dpToPxInt(120f * h)
        centerMenuView.layoutParams.width = dpToPxInt(120f * h)
        rightMenuView.layoutParams.width = dpToPxInt(120f * h)
        languageView.maxWidth = dpToPxInt(100f * h)
        val hPadding = dpToPxInt(10f * h)
        val vPadding = dpToPxInt(7f * h)
        languageView.setPadding(hPadding, vPadding, hPadding, vPadding)
        val menuTextSize = 11f * h
        leftMenuView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, menuTextSize)
        centerMenuView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, menuTextSize)
        rightMenuView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, menuTextSize)
        asrHintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f * h)
        slideHintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, h * 13f)
        languageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, menuTextSize)
        // The bottom margin is floored at 5 dp, and the floor does not scale with the height
        // factor.
        val minBottomMargin = dpToPxInt(5f)
        (speechView.layoutParams as ConstraintLayout.LayoutParams).run {
            this.leftMargin = leftMargin
            this.rightMargin = rightMargin
            bottomMargin = if (marginBottom >= minBottomMargin) marginBottom else minBottomMargin
        }
        speechView.setMicOffset(micOffset)
    }

    private fun applyColors(colors: MainColors) {
        // Equal colours give a solid background at 75% alpha; different colours give a two-stop
        // GradientDrawable in its default orientation.
        if (colors.bgColor == colors.pressedBgColor) {
            bgView.setBackgroundColor(ColorUtils2.withAlphaFraction(colors.bgColor, .75f))
        } else {
            bgView.background = GradientDrawable().apply { setColors(intArrayOf(colors.bgColor, colors.pressedBgColor)) }
        }
        val menuColor: Int;val menuTextColor: Int
        // When the candidate colour differs from the text colour, icons use the full text colour
        // and labels use 60%; otherwise both use 60%.
        if (colors.candidateColor != colors.textColor) {
            menuColor = colors.textColor
            menuTextColor = ColorUtils2.withAlphaFraction(colors.textColor, .6f)
        } else {
            menuTextColor = ColorUtils2.withAlphaFraction(colors.textColor, .6f)
            menuColor = menuTextColor
        }
        val primaryColor = colors.candidateColor
        // A 30% alpha version of the text colour, passed to each item's enabled-icon setter.
        val secondaryTextColor = ColorUtils2.withAlphaFraction(colors.textColor, .3f)
        asrHintView.setTextColor(colors.textColor)
        slideHintView.setTextColor(ColorUtils2.withAlphaFraction(colors.textColor, .8f))
        languageView.setTextColor(colors.textColor)
        speechView.setMicAppearance(primaryColor, colors.candidateColor != colors.textColor)
        leftMenuView.setNormalTextColor(menuTextColor)
        leftMenuView.setNormalIconColor(menuColor)
        leftMenuView.setSelectedTextColor(primaryColor, true)
        leftMenuView.setEnabledIconColor(secondaryTextColor, true)
        centerMenuView.setNormalTextColor(menuTextColor)
        centerMenuView.setNormalIconColor(menuColor)
        centerMenuView.setSelectedIconColor(primaryColor, true)
        centerMenuView.setEnabledIconColor(secondaryTextColor, true)
        rightMenuView.setNormalTextColor(menuTextColor)
        rightMenuView.setNormalIconColor(menuColor)
        rightMenuView.setSelectedIconColor(primaryColor, true)
        rightMenuView.setEnabledIconColor(secondaryTextColor, true)
    }

    /**
     * Uses the system display metrics, not this view's context resources. At a density of 2.75, 10
     * dp gives 27.5 px.
     */
    internal fun dpToPx(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)

    /**
     * Truncates toward zero, so 27.5 px becomes 27.
     */
    private fun dpToPxInt(value: Float): Int = dpToPx(value).toInt()

    companion object
}
