/*
 * Supplies a candidate-item style that forwards every glyph, font proxy and skin drawable to a
 * MainColorMenuStyle built from the same context and main colour. It replaces the colour getters
 * and the selection background with fixed values, so its colours stay the same whatever the main
 * colour is.
 */
package app

import android.content.Context
import android.graphics.drawable.Drawable

import com.iflytek.inputmethod.common.util.DrawableFactory
import com.iflytek.inputmethod.common.view.widget.drawable.TextDrawingProxy
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils
import com.iflytek.inputmethod.service.data.interfaces.IMainColor

/**
 * Candidate style with fixed colors; icons and texts come from MainColorMenuStyle.
 */
internal class WrappedCandidateStyle(context: Context, mainColor: IMainColor) : ItemDisplay {

    private val delegate: MainColorMenuStyle
    private val context: Context
    private val mainColor: IMainColor
    private val cornerRadius: Float

    override fun getSelectedDrawable(): Drawable? {
        // The corner radius is 8 converted by convertDipOrPx at construction. The fill is a fixed
        // colour, not one derived from the main colour.
        return DrawableFactory.createRoundRectDrawable(cornerRadius, 0x1fffffff)
    }

    override fun getDrawable(): Drawable? {
        return delegate.getDrawable()
    }

    override fun getWidth(): Int {
        // Returns a colour int, not a size; getHeight likewise returns the fixed value -1.
        return 0xFF5B5C5E.toInt()
    }

    override fun getTextProxy(): TextDrawingProxy {
        return delegate.getTextProxy()
    }

    override fun getSubTextProxy(): TextDrawingProxy {
        return delegate.getSubTextProxy()
    }

    override fun getText(): String {
        return delegate.getText()
    }

    override fun getIconDrawable(): Drawable? {
        return delegate.getIconDrawable()
    }

    override fun getLabel(): String {
        return delegate.getLabel()
    }

    override fun getHeight(): Int {
        return -0x1
    }

    override fun getTextDrawable(): TextDrawingProxy {
        return delegate.getTextDrawable()
    }

    init {
        delegate = MainColorMenuStyle(context, mainColor)
        this.context = context
        this.mainColor = mainColor
        cornerRadius = DisplayUtils.convertDipOrPx(context, 8f).toFloat()
    }
}
