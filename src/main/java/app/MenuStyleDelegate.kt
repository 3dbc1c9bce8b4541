/*
 * Wraps a DefaultMenuPanelStyle and answers MenuPanelStyle calls either with its own fixed colors
 * or by calling the wrapped style. MenuPanelStyleCallback methods go to that style by interface
 * delegation, and from there to its callback. Forwarded calls run inside the wrapped style, so any
 * of them that reads another getter gets the wrapped value, not the override here.
 */
package app

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.iflytek.inputmethod.common.util.DrawableFactory
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils

/**
 * Dark variant of the menu panel style. It sets its own card, item background, text, panel and
 * hint colors, and takes every other value from the wrapped DefaultMenuPanelStyle.
 */
class MenuStyleDelegate(
    context: Context,
    private val menuStyle: DefaultMenuPanelStyle = DefaultMenuPanelStyle(context)
) : MenuPanelStyle, MenuPanelStyleCallback by menuStyle {
    private val context = context

    override fun getCardBackground(): Drawable? {
        return DrawableFactory.createRoundRectDrawable(
            DisplayUtils.convertDipOrPx(context, 8f).toFloat(),
            0x4DFFFFFF
        )
    }

    override fun getItemDrawable(i: Int): Drawable? {
        return menuStyle.getItemDrawable(i)
    }

    override fun getItemPressedDrawable(i: Int): Drawable? {
        return menuStyle.getItemPressedDrawable(i)
    }

    override fun getItemSelectedDrawable(i: Int): Drawable? {
        return menuStyle.getItemSelectedDrawable(i)
    }

    override fun getItemBackground(): Drawable? {
        // In the argument order of DefaultMenuPanelStyle's getItemBackground, this means stroke
        // width 0, normal fill 0x1FFFFFFF, normal stroke 0x4DFFFFFF, and zero pressed fill and
        // pressed stroke.
        return DrawableFactory.createPressedDrawable(
            DisplayUtils.convertDipOrPx(context, 8f).toFloat(),
            0,
            0x1FFFFFFF,
            0x4DFFFFFF,
            0,
            0
        )
    }

    override fun getTextColor(): Int {
        // -1 is opaque white, and it replaces the callback color that the wrapped style returns.
        return -1
    }

    override fun getBackground(): Drawable {
        return ColorDrawable(0xFF1A1A1A.toInt())
    }

    override fun getHeaderBackground(): Drawable? {
        return menuStyle.getHeaderBackground()
    }

    override fun getHintTextColor(): Int {
        return 0xB4FFFFFF.toInt()
    }

    override fun getIconColor(): Int {
        // Resolves to the wrapped style's hint color 0xFF999999, not the 0xB4FFFFFF from
        // getHintTextColor here.
        return menuStyle.getIconColor()
    }

    override fun getIconFont(): Typeface {
        return menuStyle.getIconFont()
    }

    override fun scaleSize(size: Float): Float {
        return menuStyle.scaleSize(size)
    }

    override fun getIconScale(): Float {
        return menuStyle.getIconScale()
    }

    override fun getTextSize(): Float {
        return menuStyle.getTextSize()
    }

    override fun getIconSize(): Int {
        return menuStyle.getIconSize()
    }

    override fun isIconFontEnabled(): Boolean {
        return menuStyle.isIconFontEnabled()
    }

    override fun getTextDrawingProxy(): TextDrawingProxy? {
        return menuStyle.getTextDrawingProxy()
    }

    override fun getTextFont(): Typeface? {
        return menuStyle.getTextFont()
    }

    override fun getDragBackground(): Drawable? {
        // Calls this class's card background, so dragging uses the 0x4DFFFFFF card rather than the
        // wrapped 0xFFF0F0F0 one.
        return getCardBackground()
    }

    override fun getDragShadowAlpha(): Float {
        return menuStyle.getDragShadowAlpha()
    }
}
