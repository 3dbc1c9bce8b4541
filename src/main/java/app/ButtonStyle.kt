package app

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * The custom menu screen's panel and button look: backed by the skin's layout drawable and main
 * colors, or by one of the fixed light/dark styles.
 */
interface ButtonStyle {
    /** Colour of the bottom panel's divider lines. */
    fun getNormalColor(): Int

    /** Colour of the drag tip text. */
    fun getAlphaColor(): Int

    /** Colour of the bottom panel. */
    fun getBackgroundColor(): Int

    /** Text colours of the restore button. */
    fun getTextColorState(): ColorStateList

    /** Background of the restore button. */
    fun getRippleDrawable(): Drawable?

    /** Text colours of the save button. */
    fun getBackgroundColorState(): ColorStateList

    /** Background of the save button. */
    fun getPressedDrawable(): Drawable?

    /** Colour behind the menu item grid. */
    fun getFillColor(): Int

    /** Background of the candidate bar. */
    fun getBackgroundDrawable(): Drawable

    /** Whether the candidate bar is a plain colour, so its dividers are drawn. */
    fun isPlainBackground(): Boolean
}
