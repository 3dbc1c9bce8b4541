/*
 * Supplies a dark button look from fixed colors: 0xFF1A1A1A for fill, background color and color
 * state, a 0xFF313131 background drawable, and white text and overlays. Each getter creates its
 * value anew on every call.
 */
package app

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.iflytek.inputmethod.common.util.DrawableFactory
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils

class LightSkinStyle(context: Context) : ButtonStyle {
    private val context = context

    override fun getNormalColor(): Int {
        // 0x1AFFFFFF is white at about 10% alpha, and it fits in Int without toInt() because its
        // alpha byte is below 0x80.
        return 0x1AFFFFFF
    }

    override fun getAlphaColor(): Int {
        return 0x4DFFFFFF
    }

    override fun getBackgroundColor(): Int {
        return 0xFF1A1A1A.toInt()
    }


    override fun getTextColorState(): ColorStateList {
        return DrawableFactory.createPressedColor(0xFFFFFFFF.toInt(), 0x9AFFFFFF.toInt())
    }

    override fun getRippleDrawable(): Drawable? {
        // After the leading 0, the color arguments are 0, 0x1AFFFFFF and 0x1AFFFFFF, the same
        // translucent white that getNormalColor returns.
        return DrawableFactory.createPressedDrawable(
            DisplayUtils.convertDipOrPx(context, 20f).toFloat(), DisplayUtils.convertDipOrPx(context, 0.67f), 0,
            0, 0x1AFFFFFF, 0x1AFFFFFF
        )
    }

    override fun getBackgroundColorState(): ColorStateList {
        return ColorStateList.valueOf(0xFF1A1A1A.toInt())
    }

    override fun getPressedDrawable(): Drawable? {
        return DrawableFactory.createPressedDrawable(
            DisplayUtils.convertDipOrPx(context, 20f).toFloat(),
            0xFFFFFFFF.toInt(),
            0x9AFFFFFF.toInt()
        )
    }

    override fun getBackgroundDrawable(): Drawable {
        return ColorDrawable(0xFF313131.toInt())
    }

    override fun isPlainBackground(): Boolean {
        return true
    }

    override fun getFillColor(): Int {
        return 0xFF1A1A1A.toInt()
    }
}
