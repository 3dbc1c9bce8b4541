package app

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Rounded cell backgrounds of the chat-app emoji list; the row index picks the colour, so
 * neighbouring rows are told apart.
 */
object EmojiBackgroundFactory {

    private val ROW_COLORS = intArrayOf(0x1AFF9800, 0x1A2196F3, 0x1A4CAF50, 0x1AE91E63)

    fun createBackground(index: Int, radius: Int): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadius = radius.toFloat()
        drawable.setColor(ROW_COLORS[Math.abs(index) % ROW_COLORS.size])
        return drawable
    }
}
