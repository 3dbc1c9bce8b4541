package app

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable

/**
 * Takes over the drawing of the keyboard container's background, e.g. in a view behind both the
 * smart line and the keys.
 */
interface BackgroundCallback {

    fun setBackground(drawable: AbsDrawable?)

    fun setBackgroundVisible(visible: Boolean)

    /** Whether the keyboard takes touches now. */
    fun setInteractive(interactive: Boolean)
}
