package app

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable

import com.iflytek.inputmethod.common.util.DrawableFactory
import com.iflytek.inputmethod.common.util.RandomColorHelper
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils
import com.iflytek.inputmethod.service.data.interfaces.IMainColor

/**
 * Colors, radii and the pressed and round-rect drawables are computed from the main color.
 * Everything else is forwarded to the callback from MenuPanelStyleCallbackFactory.
 */
internal class DelegatingMenuStyle(
    context: Context,
    mainColor: IMainColor,
    // The delegate is built from the context alone and never sees mainColor.
    private val delegate: DefaultMenuPanelStyle = DefaultMenuPanelStyle(context)
) : MenuPanelStyle, MenuPanelStyleCallback by delegate {

    private val context: Context
    private val mainColor: IMainColor

    /**
     * scale factor
     */
    override fun getIconScale(): Float = 1f

    /**
     * sub text color
     */
    override fun getHintTextColor(): Int = RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.7f)

    /**
     * corner radius
     */
    override fun getTextSize(): Float = DisplayUtils.convertDipOrPx(context, 11f).toFloat()

    /**
     * This is the same base color as getHintTextColor, but at full alpha.
     */
    override fun getTextColor(): Int = mainColor.getTextColor()

    /**
     * empty drawable to use
     */
    override fun getHeaderBackground(): Drawable? = delegate.getHeaderBackground()

    /**
     * A new drawable is built on every read: 8 dp corners, with text color at alpha factors 0.12
     * and 0.3 for the two states.
     */
    override fun getItemBackground(): Drawable? = DrawableFactory.createPressedDrawable(DisplayUtils.convertDipOrPx(context, 8f),
                RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.12f),
                RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.3f))

    /**
     * additional padding
     */
    override fun getIconSize(): Int = delegate.getIconSize()

    /**
     * item drawable to use
     *
     * @param display item display type
     */
    override fun getItemDrawable(display: Int): Drawable? {
        return delegate.getItemDrawable(display)
    }

    /**
     * indicator drawable to use
     *
     * @param display indicator display type
     */
    override fun getItemPressedDrawable(display: Int): Drawable? {
        return delegate.getItemPressedDrawable(display)
    }

    /**
     * A new drawable is built on every read: 8 dp corners, text color at alpha factor 0.30.
     */
    override fun getCardBackground(): Drawable? = DrawableFactory.createRoundRectDrawable(DisplayUtils.convertDipOrPx(context, 8f),
                RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.30f))

    /**
     * max col count
     */
    override fun getIconColor(): Int = delegate.getIconColor()

    /**
     * selected drawable to use
     */
    override fun getBackground(): Drawable {
        return delegate.getBackground()
    }

    /**
     * typeface to use
     */
    override fun getIconFont(): Typeface = delegate.getIconFont()

    /**
     * icon typeface to use
     */
    override fun getTextFont(): Typeface? = delegate.getTextFont()

    /**
     * icon text drawing proxy to use
     */
    override fun getTextDrawingProxy(): TextDrawingProxy? = delegate.getTextDrawingProxy()

    /**
     * scale dimension
     */
    override fun scaleSize(dp: Float): Float {
        return delegate.scaleSize(dp)
    }

    /**
     * separator drawable to use
     */
    override fun getItemSelectedDrawable(height: Int): Drawable? {
        return delegate.getItemSelectedDrawable(height)
    }

    /**
     * The enabled state comes only from the delegate, not from the main color.
     */
    override fun isIconFontEnabled(): Boolean = delegate.isIconFontEnabled()

    init {
        this.context = context
        this.mainColor = mainColor
    }

    override fun getDragBackground(): Drawable? {
        return getCardBackground()
    }

    override fun getDragShadowAlpha(): Float {
        return delegate.getDragShadowAlpha()
    }
}
