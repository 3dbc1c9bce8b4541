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
internal class DelegatingMenuStyle(context: Context, mainColor: IMainColor) : MenuPanelStyle, MenuPanelStyleCallback {

    private val delegate: MenuPanelStyleCallback
    private val context: Context
    private val mainColor: IMainColor

    /**
     * scale factor
     */
    override val scale: Float
        get() = 1f

    /**
     * sub text color
     */
    override val hintColor: Int
        get() = RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.7f)

    /**
     * corner radius
     */
    override val largeRadius: Float
        get() = DisplayUtils.convertDipOrPx(context, 11f).toFloat()

    /**
     * This is the same base color as hintColor, but at full alpha.
     */
    override val textColor: Int
        get() = mainColor.getTextColor()

    /**
     * empty drawable to use
     */
    override val emptyDrawable: Drawable?
        get() = delegate.emptyDrawable

    /**
     * A new drawable is built on every read: 8 dp corners, with text color at alpha factors 0.12
     * and 0.3 for the two states.
     */
    override val pressedDrawable: Drawable?
        get() = DrawableFactory.createPressedDrawable(DisplayUtils.convertDipOrPx(context, 8f),
                RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.12f),
                RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.3f))

    /**
     * additional padding
     */
    override val additionalPadding: Int
        get() = delegate.additionalPadding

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
    override fun getIndicatorDrawable(display: Int): Drawable? {
        return delegate.getIndicatorDrawable(display)
    }

    /**
     * A new drawable is built on every read: 8 dp corners, text color at alpha factor 0.30.
     */
    override val roundRectDrawable: Drawable?
        /**
         * round-rect-drawable to use
         */
        get() = DrawableFactory.createRoundRectDrawable(DisplayUtils.convertDipOrPx(context, 8f),
                RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.30f))

    /**
     * max col count
     */
    override val maxColCount: Int
        get() = delegate.maxColCount

    /**
     * selected drawable to use
     */
    override fun getSelectedDrawable(): Drawable {
        return delegate.getSelectedDrawable()
    }

    /**
     * typeface to use
     */
    override val typeface: Typeface
        get() = delegate.typeface

    /**
     * icon typeface to use
     */
    override val iconTypeface: Typeface?
        get() = delegate.iconTypeface

    /**
     * icon text drawing proxy to use
     */
    override val iconProxy: TextDrawingProxy?
        get() = delegate.iconProxy

    /**
     * scale dimension
     */
    override fun scaleDimension(dp: Float): Float {
        return delegate.scaleDimension(dp)
    }

    /**
     * separator drawable to use
     */
    override fun getSeparatorDrawable(height: Int): Drawable? {
        return delegate.getSeparatorDrawable(height)
    }

    /**
     * The enabled state comes only from the delegate, not from the main color.
     */
    override val isEnabled: Boolean
        get() = delegate.isEnabled

    init {
        // The delegate is built from the context alone and never sees mainColor.
        delegate = MenuPanelStyleCallbackFactory.create(context)
        this.context = context
        this.mainColor = mainColor
    }
}
