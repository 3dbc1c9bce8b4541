package app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.inputmethod.common.view.SearchCircleLoadingView
import com.iflytek.inputmethod.common.view.widget.GridGroup
import com.iflytek.inputmethod.common.view.widget.drawable.SingleColorDrawable
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.input.skin.constants.SkinConstants
import com.iflytek.inputmethod.smartassistant.widget.AiButtonEditText

/**
 * The assistant's style, taken from the current skin: the default black skin gives light text on
 * dark surfaces, every other skin dark text on light ones; icons are the app's drawables tinted
 * to match. It keeps the grid of the assistant layout it is handed (setGridView). Listeners hear each change of skin id, which
 * SkinConfigListener reports from the run config.
 */
class SkinStyleProvider(private val context: Context, private var gridView: GridGroup?) : AssistStyle {

    internal var skinId: String? = RunConfig.getCurrentSkinId()

    internal val observers = java.util.concurrent.CopyOnWriteArrayList<AssistStyle.StyleListener>()

    private val configListener = SkinConfigListener(this)

    init {
        RunConfig.registerDataListener(listOf("current_skin_id"), configListener)
    }

    private fun dp(value: Int): Int = ConvertUtils.convertDipOrPx(context, value)

    override val textColor: Int get() = if (isDark) 0xFFE6E6E6.toInt() else 0xFF222222.toInt()

    private val surfaceColor: Int get() = if (isDark) 0xFF2B2B2B.toInt() else 0xFFF5F6F8.toInt()

    private val brandColor: Int = 0xFF3F7FFF.toInt()

    override val selectBackgroundColor: Int get() = alpha(brandColor, 0.2f)

    override val secondaryTextColor: Int get() = alpha(textColor, 0.6f)

    override val itemBackground: Drawable? get() = selector

    private fun states(normal: Int, pressed: Int, disabled: Int, selected: Int = pressed): ColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        ),
        intArrayOf(disabled, pressed, selected, normal)
    )

    private fun alpha(color: Int, factor: Float): Int =
        Color.argb((Color.alpha(color) * factor).toInt(), Color.red(color), Color.green(color), Color.blue(color))

    override val tintColors: ColorStateList get() = states(textColor, brandColor, alpha(textColor, 0.3f))

    override val hintColors: ColorStateList get() = ColorStateList.valueOf(alpha(textColor, 0.5f))

    override val linkColors: ColorStateList get() = states(brandColor, alpha(brandColor, 0.6f), alpha(brandColor, 0.3f))

    // Pressed text fades; a selected tab's title keeps the full colour, as the expression tabs do.
    override val textColors: ColorStateList get() = states(textColor, alpha(textColor, 0.6f), alpha(textColor, 0.3f), textColor)

    override val rippleColors: ColorStateList get() = ColorStateList.valueOf(alpha(textColor, 0.1f))

    override val strokeColors: ColorStateList get() = ColorStateList.valueOf(alpha(textColor, 0.15f))

    override val normalBackground: Drawable? get() = ColorDrawable(surfaceColor)

    override val overlay: Drawable? get() = ColorDrawable(alpha(Color.BLACK, if (isDark) 0.4f else 0.2f))

    override val divider: Drawable get() = ColorDrawable(alpha(textColor, 0.1f))

    override val selector: Drawable? get() = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(alpha(textColor, 0.1f)))
        addState(intArrayOf(), ColorDrawable(Color.TRANSPARENT))
    }

    override val iconNormal: Drawable? get() = ColorDrawable(surfaceColor)

    override val iconPressed: Drawable? get() = ColorDrawable(brandColor)

    override val checkedIcon: Drawable? get() = ColorDrawable(brandColor)

    override val radius: Int get() = dp(8)

    // The panels read the next five as colours: elevation for titles, textSize for the mask
    // behind the panel, paddingStart for the close icon, marginTop for hints and marginBottom
    // for separators.
    override val elevation: Int get() = secondaryTextColor

    override val textSize: Int get() = alpha(surfaceColor, 0.9f)

    override val minHeight: Int get() = dp(36)

    override val paddingStart: Int get() = textColor

    override val paddingEnd: Int get() = dp(12)

    override val marginTop: Int get() = alpha(textColor, 0.5f)

    override val marginBottom: Int get() = alpha(textColor, 0.1f)

    override val themeType: Int get() = if (isDark) 1 else 0

    override val gravity: Int? get() = Gravity.CENTER_VERTICAL

    override val isDark: Boolean get() = SkinConstants.isDefaultBlackSkin(skinId)

    override val foreground: Drawable? get() = ColorDrawable(surfaceColor)

    override fun bindLoadingView(view: SearchCircleLoadingView, context: AssistContext) {
        view.init(300L, dp(2), brandColor, alpha(brandColor, 0.4f))
        view.setDrawable(null, null, getButtonBackground(0, 0, 0))
        view.showText()
    }

    /**
     * The drawable resId tinted in the colour the panels pass (containerWidth) at the alpha they
     * pass (containerHeight, 0 to 255); a rounded surface when resId is 0 or can't be loaded.
     */
    override fun getButtonBackground(resId: Int, containerWidth: Int, containerHeight: Int): Drawable? {
        val tinted = if (resId != 0) getSizedBackground(resId, containerWidth) else null
        if (tinted != null) {
            tinted.alpha = containerHeight
            return tinted
        }
        return rounded(surfaceColor, null, null, null)
    }

    override fun roundButtonBackground(width: Int?, height: Int?, colorDrawable: SingleColorDrawable?): StateListDrawable {
        val strokeColor = colorDrawable?.color
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), rounded(alpha(brandColor, 0.2f), strokeColor, width, height))
            addState(intArrayOf(), rounded(surfaceColor, strokeColor, width, height))
        }
    }

    /**
     * The drawable resId tinted in color, or null when it can't be loaded.
     */
    override fun getSizedBackground(resId: Int, color: Int): Drawable? {
        val drawable = try {
            context.resources.getDrawable(resId)
        } catch (e: android.content.res.Resources.NotFoundException) {
            null
        } ?: return null
        return drawable.mutate().apply { setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN) }
    }

    override fun applyEditTextStyle(editText: AiButtonEditText, bindThirdparty: Boolean) {
        editText.setTextColor(textColors)
        editText.setHintTextColor(hintColors)
        editText.setRoundColor(surfaceColor)
        editText.setStateColors(alpha(textColor, 0.15f), brandColor)
    }

    override fun setGridView(gridView: GridGroup?) {
        this.gridView = gridView
    }

    override fun addListener(listener: AssistStyle.StyleListener) {
        if (!observers.contains(listener)) {
            observers.add(listener)
        }
    }

    override fun removeListener(listener: AssistStyle.StyleListener) {
        observers.remove(listener)
    }

    private fun rounded(color: Int, strokeColor: Int?, width: Int?, height: Int?): GradientDrawable =
        GradientDrawable().apply {
            cornerRadius = radius.toFloat()
            setColor(color)
            if (strokeColor != null) {
                setStroke(dp(1), strokeColor)
            }
            if (width != null && height != null && width > 0 && height > 0) {
                setSize(width, height)
            }
        }
}
