package app

import android.graphics.drawable.Drawable

import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy

/**
 * The custom candidate bar's look: logo and hide button (image, or glyph text with its proxy),
 * the item text colours and the selected item's background. Drawables may be null; text
 * proxies and strings are always non-null.
 */
interface ItemDisplay {
    /** The logo image, or null to draw the logo glyph. */
    fun getDrawable(): Drawable?

    /** Colour of the logo and hide glyphs. */
    fun getWidth(): Int

    /** Proxy that draws the logo glyph. */
    fun getTextProxy(): TextDrawingProxy

    /** The logo glyph. */
    fun getText(): String

    /** The hide button image, or null to draw the hide glyph. */
    fun getIconDrawable(): Drawable?

    /** Proxy that draws the hide glyph. */
    fun getSubTextProxy(): TextDrawingProxy

    /** The hide glyph. */
    fun getLabel(): String

    /** Colour of a candidate item's text. */
    fun getHeight(): Int

    /** Proxy that draws the candidate items' icon glyphs. */
    fun getTextDrawable(): TextDrawingProxy

    /** Background of the selected candidate item. */
    fun getSelectedDrawable(): Drawable?
}
