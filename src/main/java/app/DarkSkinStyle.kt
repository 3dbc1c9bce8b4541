/*
 * Supplies a button look with white fill and background color, a near-white background drawable
 * and 0xFF222222 text. Each getter builds its value from fixed colors on every call, so every call
 * returns a new Drawable or ColorStateList, and the stored context is the only state.
 */
package app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.iflytek.inputmethod.common.util.DrawableFactory
import com.iflytek.inputmethod.common.util.RandomColorHelper
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils

class DarkSkinStyle(context: Context) : ButtonStyle {
    private val context = context

    override fun getRippleDrawable(): Drawable? {
        // Radius and line width both go through DisplayUtils.convertDipOrPx with the stored
        // context, but only the radius is widened to Float.
        val radius = DisplayUtils.convertDipOrPx(context, 20f).toFloat()
        val lineWidth = DisplayUtils.convertDipOrPx(context, 0.67f)
        // The last three arguments pass the same 0xFF222222 base through setColorAlpha with 0.09,
        // 0.15 and 0.05, so they differ only in alpha.
        return DrawableFactory.createPressedDrawable(
            radius,
            lineWidth,
            0,
            RandomColorHelper.setColorAlpha(0xFF222222.toInt(), 0.09f),
            RandomColorHelper.setColorAlpha(0xFF222222.toInt(), 0.15f),
            RandomColorHelper.setColorAlpha(0xFF222222.toInt(), 0.05f)
        )
    }

    override fun getPressedDrawable(): Drawable? {
        return DrawableFactory.createPressedDrawable(
            DisplayUtils.convertDipOrPx(context, 20f).toFloat(), 0xFF647EFE.toInt(), 0x9A647EFE.toInt()
        )
    }

    override fun getNormalColor(): Int {
        return 0xFFE7EAEF.toInt()
    }

    override fun getAlphaColor(): Int {
        // 0x4D222222 fits in Int as written because its alpha byte is below 0x80, while literals
        // such as 0xFF222222 are Long and need toInt().
        return 0x4D222222
    }

    override fun getBackgroundColor(): Int {
        // -1 is opaque white (0xFFFFFFFF), the same value getFillColor returns.
        return -1
    }


    override fun getTextColorState(): ColorStateList {
        return DrawableFactory.createPressedColor(0xFF222222.toInt(), 0x9A222222.toInt())
    }

    override fun getBackgroundColorState(): ColorStateList {
        return ColorStateList.valueOf(Color.WHITE)
    }

    override fun getBackgroundDrawable(): Drawable {
        return ColorDrawable(0xFFFCFCFD.toInt())
    }

    override fun isPlainBackground(): Boolean {
        return true
    }

    override fun getFillColor(): Int {
        return -1
    }
}
