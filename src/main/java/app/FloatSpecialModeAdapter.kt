package app

import com.iflytek.inputmethod.keyboard.normal.ImeContainerView

/**
 * Decides whether the float keyboard runs in the special (large screen) mode, and where it
 * stands by default in that mode.
 */
interface FloatSpecialModeAdapter {

    fun isSpecialMode(): Boolean

    val defaultKbdLayoutParams: ImeContainerView.KbdLayoutParams
}
