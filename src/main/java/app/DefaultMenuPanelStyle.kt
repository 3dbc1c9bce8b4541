/*
 * Builds the default menu panel look from fixed colors, rounded drawables, sizes that follow the
 * current scale state, and text color, fonts and drawing proxy taken from a
 * MenuPanelStyleCallback. The callback defaults to one built from the context, and through
 * interface delegation each callback method not overridden here forwards to it. The data service
 * is looked up once at construction and read again on every size calculation. The class is open,
 * so subclasses can replace single values, and getters that call other getters, such as
 * getIconColor, pick up those overrides.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.iflytek.inputmethod.common.util.DrawableFactory
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils

open class DefaultMenuPanelStyle(
    context: Context,
    private val menuPanelStyleCallback: MenuPanelStyleCallback = MenuPanelStyleCallbackFactory.fromContext(context)
) : MenuPanelStyle, MenuPanelStyleCallback by menuPanelStyleCallback {
    private val context = context
    /**
     * The unchecked cast makes construction throw if the lookup yields null or an object of
     * another type.
     */
    private val imeDataService: ImeDataService = ServiceLocator.getService(context, "data_service") as ImeDataService

    override fun getCardBackground(): Drawable? {
        return DrawableFactory.createRoundRectDrawable(
            DisplayUtils.convertDipOrPx(context, 8f).toFloat(),
            0xFFF0F0F0.toInt()
        )
    }

    override fun getIconScale(): Float {
        return 1f
    }

    override fun getTextSize(): Float {
        return DisplayUtils.convertDipOrPx(context, 11f).toFloat()
    }

    /**
     * Both stroke colours are black at alpha 0x0F, about 6%.
     */
    override fun getItemBackground(): Drawable? {
        val normalStrokeColor = 0x0F000000
        // A normal fill of 0 is fully transparent, while the pressed fill 0xFFDBE0E8 is opaque.
        val normalColor = 0
        val pressedColor = 0xFFDBE0E8.toInt()
        val pressedStrokeColor = 0x0F000000
        return DrawableFactory.createPressedDrawable(
            DisplayUtils.convertDipOrPx(context, 8f).toFloat(),
            DisplayUtils.convertDipOrPx(context, 0.33f),
            normalColor,
            normalStrokeColor,
            pressedColor,
            pressedStrokeColor
        )
    }

    /**
     * Returns null for every style value; MenuStyleDelegate forwards its item drawable calls here.
     */
    override fun getItemDrawable(sytle: Int): Drawable? {
        return null
    }

    override fun getItemPressedDrawable(sytle: Int): Drawable? {
        return null
    }

    override fun getItemSelectedDrawable(sytle: Int): Drawable? {
        return null
    }

    override fun getTextColor(): Int {
        return menuPanelStyleCallback.getTextColor()
    }

    override fun getBackground(): Drawable {
        return ColorDrawable(Color.WHITE)
    }

    override fun getHeaderBackground(): Drawable? {
        return null
    }

    override fun getIconColor(): Int {
        return getHintTextColor()
    }


    /**
     * In custom style the size goes through MenuPanelUtils.getScaledSize; otherwise it is
     * multiplied by the matched ratio, so 10f with a ratio of 1.2 gives 12f.
     */
    override fun scaleSize(size: Float): Float {
        return if (ScaleGridGroup.getScaleState().isCustomStyle())
            MenuPanelUtils.getScaledSize(context, size).toFloat()
        else size * getMatchedRatioDrawable();
    }

    override fun getIconSize(): Int {
        // In custom style, text size level 0 comes from the callback and toInt truncates it, so
        // 23.8 becomes 23.
        return if (ScaleGridGroup.getScaleState().isCustomStyle()) menuPanelStyleCallback.getTextSizeLevel(0).toInt()
        else MenuPanelUtils.calcIconSize(
            context,
            getMatchedRatioDrawable()
        )
    }

    override fun isIconFontEnabled(): Boolean {
        return menuPanelStyleCallback.isUseTextProxy()
    }

    override fun getTextDrawingProxy(): TextDrawingProxy? {
        return menuPanelStyleCallback.getDrawingProxy()
    }

    override fun getTextFont(): Typeface? {
        return menuPanelStyleCallback.getFallbackTypeface()
    }

    override fun getHintTextColor(): Int {
        return 0xFF999999.toInt()
    }

    override fun getIconFont(): Typeface {
        return menuPanelStyleCallback.getTypeface()
    }

    override fun getDragBackground(): Drawable? {
        return getCardBackground()
    }

    override fun getDragShadowAlpha(): Float {
        return 0.8f
    }

    private fun getMatchedRatioDrawable(): Float {
        return (imeDataService.getMenu().getMatchRes(false)).mMacthed_ratio_drawable
    }

}
