package app

import android.graphics.drawable.Drawable

import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy

/**
 * Drawables may be null; text proxies and strings are always non-null.
 */
internal interface ItemDisplay {
    val drawable: Drawable?
    val selectedDrawable: Drawable?
    val iconDrawable: Drawable?
    val height: Int
    val width: Int
    val textDrawable: TextDrawingProxy
    val textProxy: TextDrawingProxy
    val subTextProxy: TextDrawingProxy
    val text1: String
    val text2: String
}
