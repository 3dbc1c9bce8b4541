package app

import android.graphics.Typeface
import android.graphics.drawable.Drawable

import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy

/**
 * The custom menu screen's panel style: the menu panel's skin style (the adapters take it as
 * their MenuPanelStyleCallback) plus the screen's card, item, header and icon looks.
 */
interface MenuPanelStyle : MenuPanelStyleCallback {

    fun getCardBackground(): Drawable?

    fun getIconScale(): Float

    fun getItemBackground(): Drawable?

    fun getItemDrawable(style: Int): Drawable?

    fun getItemPressedDrawable(style: Int): Drawable?

    fun getItemSelectedDrawable(style: Int): Drawable?

    fun getBackground(): Drawable

    fun getHeaderBackground(): Drawable?

    fun getIconColor(): Int

    fun scaleSize(size: Float): Float

    fun getIconSize(): Int

    fun isIconFontEnabled(): Boolean

    fun getTextDrawingProxy(): TextDrawingProxy?

    fun getTextFont(): Typeface?

    fun getHintTextColor(): Int

    fun getIconFont(): Typeface

    /** Background of an item while it is dragged, or null to keep its own. */
    fun getDragBackground(): Drawable?

    /** Alpha (0 to 1) of a dragged item's shadow. */
    fun getDragShadowAlpha(): Float
}
