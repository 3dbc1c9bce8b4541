/*
 * Sets the top alpha byte of a color int, given a value from 0 to 255 or a fraction clamped to
 * that range.
 */
package app

object ColorUtils2 {

    fun withAlphaFraction(color: Int, alpha: Float): Int {
        // The product is truncated, so a fraction of 0.5 gives 127.
        return withAlpha(color, Math.min(255, Math.max(0, (alpha * 255).toInt())))
    }

    fun withAlpha(color: Int, alpha: Int): Int {
        return color and 0xffffff or (alpha shl 24)
    }
}
