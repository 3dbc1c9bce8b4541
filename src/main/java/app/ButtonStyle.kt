package app

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

/**
 * Button style can either be backed by drawable or colors.
 */
internal interface ButtonStyle {
    val backgroundDrawable: Drawable?
    val textColorState: ColorStateList

    val backgroundColorState: ColorStateList
    val backgroundColor: Int
    val normalColor: Int
    val alphaColor: Int
    val pressedDrawable: Drawable?
    val rippleDrawable: Drawable?
    val fillColor: Int
    /**
     * Implementations report whether the background is a plain color with no layered image.
     */
    val isPlainBackground: Boolean
}
