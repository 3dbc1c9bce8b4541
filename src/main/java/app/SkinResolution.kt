/*
 * Value key for a skin: width, height, uiMode and an optional extra string, compared field by
 * field.
 */
package app

class SkinResolution(
    val width: Int,
    val height: Int,
    val uiMode: Int,
    private val extra: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkinResolution) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (uiMode != other.uiMode) return false
        // Compared with ==, so two null extras are equal.
        if (extra != other.extra) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + uiMode
        // Example: 1080, 2340, uiMode 0 and null extra give ((1080·31+2340)·31+0)·31 = 34423020;
        // large values wrap around as Int arithmetic.
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SkinResolution(width=$width, height=$height, uiMode=$uiMode, extra=$extra)"
    }

}
