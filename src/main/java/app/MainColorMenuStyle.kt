/*
 * Adapts a CandidateIconStyle, built from the context and the main color service, to ItemDisplay.
 * Text, label and text proxies forward to it, while the selected drawable, width and height are
 * fixed here and both plain drawables are null.
 */
package app

import android.content.Context
import android.graphics.drawable.Drawable
import com.iflytek.inputmethod.common.util.DrawableFactory
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils
import com.iflytek.inputmethod.service.data.interfaces.IMainColor

class MainColorMenuStyle(context: Context, mainColorService: IMainColor) : ItemDisplay {
    private val mainColorDelegate = CandidateIconStyle(context, mainColorService)
    private val context = context
    private val mainColorService = mainColorService
    /**
     * Corner radius and stroke width are converted once at construction and reused by every
     * getSelectedDrawable call.
     */
    private val cornerRadius = DisplayUtils.convertDipOrPx(context, 8f).toFloat()
    private val strokeWidth = DisplayUtils.convertDipOrPx(context, 0.33f)

    override fun getTextProxy(): TextDrawingProxy {
        return mainColorDelegate.getTextProxy()
    }

    override fun getWidth(): Int {
        return 0x4D5B5C5E
    }

    override fun getText(): String {
        return mainColorDelegate.getText()
    }

    override fun getHeight(): Int {
        // 0xFF5B5C5E is a Long literal, and toInt() keeps its bits, which gives a negative Int.
        return 0xFF5B5C5E.toInt()
    }

    override fun getLabel(): String {
        return mainColorDelegate.getLabel()
    }

    override fun getSelectedDrawable(): Drawable? {
        // Each call builds a new rounded drawable from the 0x050A0A26 color (alpha about 2%), the
        // stroke width and 0xFFDBE0E8.
        return DrawableFactory.createRoundRectDrawable(
            cornerRadius,
            0x050A0A26,
            strokeWidth,
            0xFFDBE0E8.toInt()
        )
    }

    override fun getIconDrawable(): Drawable? {
        return null
    }

    override fun getDrawable(): Drawable? {
        return null
    }

    override fun getSubTextProxy(): TextDrawingProxy {
        return mainColorDelegate.getSubTextProxy()
    }

    override fun getTextDrawable(): TextDrawingProxy {
        return mainColorDelegate.getTextDrawable()
    }
}
