/*
 * Provides the menu screen's panel and button look, derived from the main text and background
 * colours and optionally layered over a nine-patch background taken from the layout container's
 * candidate grid. getBackgroundDrawable and isPlainBackground both rely on findLayoutBackground,
 * which walks the grid again on every call. Their answers therefore agree only while the layout
 * stays unchanged between calls. Colour getters apply fixed alpha factors to the text colour.
 */
package app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.NinePatchDrawable

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.common.util.DrawableFactory
import com.iflytek.inputmethod.common.util.RandomColorHelper
import com.iflytek.inputmethod.common.view.widget.drawable.ViewAdapterDrawable
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.service.data.interfaces.IMainColor

/**
 * Button style built from the main colors, laid over the layout's nine-patch background when there is one.
 */
internal class LayoutBackgroundStyle(context: Context, mainColor: IMainColor) : ButtonStyle {

    private val context: Context
    private val mainColor: IMainColor
    private val viewParams: InputViewParams?

    override fun getNormalColor(): Int = RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.06f)

    override fun getAlphaColor(): Int = RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.3f)

    /**
     * 键盘背景颜色
     */
    override fun getBackgroundColor(): Int = mainColor.getBgColor()

    /**
     * Built from the full text colour and a copy at alpha 0.6, passed to createPressedColor in
     * that order.
     */
    override fun getTextColorState(): ColorStateList = DrawableFactory.createPressedColor(mainColor.getTextColor(),
                RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.6f))

    override fun getRippleDrawable(): Drawable? = DrawableFactory.createPressedDrawable(DisplayUtils.convertDipOrPx(context, 20f),
                DisplayUtils.convertDipOrPx(context, 0.67f), Color.TRANSPARENT,
                RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.09f),
                RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.15f),
                RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.05f))

    override fun getBackgroundColorState(): ColorStateList = DrawableFactory.createPressedColor(mainColor.getBgColor(), RandomColorHelper.setColorAlpha(mainColor.getBgColor(), 0.6f))

    override fun getBackgroundDrawable(): Drawable {
            val backgroundColor = getBackgroundColor()
            val layoutDrawable = findLayoutBackground()
            // Without a nine-patch, the bar is a solid colour. Otherwise the colour is the bottom
            // layer and the skin drawable is drawn above it, so transparent parts of the
            // nine-patch show the background colour.
            return if (layoutDrawable == null) {
                ColorDrawable(backgroundColor)
            } else LayerDrawable(arrayOf<Drawable?>(ColorDrawable(backgroundColor),
                    layoutDrawable))
        }

    /**
     * Filled with the full text colour, while getBackgroundColorState paints the save button's
     * text in the background colour. The save button therefore reads inverted against the restore
     * button.
     */
    override fun getPressedDrawable(): Drawable? = DrawableFactory.createPressedDrawable(DisplayUtils.convertDipOrPx(context, 20f),
                mainColor.getTextColor(),
                RandomColorHelper.setColorAlpha(mainColor.getTextColor(), 0.6f))

    override fun getFillColor(): Int = mainColor.getBgColor()

    override fun isPlainBackground(): Boolean = findLayoutBackground() == null

    /**
     * A drawable is returned only when the filtered grid is a CandidateGridView and its layout
     * own background is a skin nine-patch (a NinePatchDrawable in a ViewAdapterDrawable). Any
     * other case yields null.
     */
    private fun findLayoutBackground(): Drawable? {
        if (viewParams == null) {
            return null
        }
        // A missing container or no matching grid leaves grid null, which fails the type check
        // below and yields null.
        val layoutContainer = viewParams.getLayoutContainerGrid()
        // NinePatchGridFilter matches only candidate grids whose layout element (GridInfo) is set.
        val grid = layoutContainer?.getGridWithFilter(NinePatchGridFilter)
        return if (grid is CandidateGridView) {
            val abs = grid.getBackgroundDrawable()
            if (abs is ViewAdapterDrawable && abs.getWrapperDrawable() is NinePatchDrawable) {
                // Returns the ViewAdapterDrawable wrapper itself, not the inner nine-patch.
                abs
            } else null
        } else {
            null
        }
    }

    init {
        this.context = context
        this.mainColor = mainColor
        // This is a nullable cast. When the service is absent, viewParams stays null,
        // findLayoutBackground returns null, and the style uses the plain colour background.
        viewParams = FIGI.getBundleContext().getServiceSync(InputViewParams::class.java.name) as InputViewParams?
    }
}
