package app

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable

/**
 * Takes over the background of the keyboard's layout container: its drawable, whether it shows,
 * and whether the keyboard takes input.
 */
interface BackgroundCallback {
    fun setBackground(drawable: AbsDrawable?)
    fun setBackgroundVisible(visible: Boolean)
    fun setInteractive(interactive: Boolean)
}
