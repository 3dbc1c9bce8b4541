package app

import com.iflytek.inputmethod.depend.input.color.MainColors

/**
 * Supplies the speech panel's colors, state flags and display texts; setMode is its only setter.
 */
interface SpeechViewConfig {
    val mainColors: MainColors
    val style: Int
    fun setMode(mode: Int)
    val state: Int
    fun getHintText(): CharSequence
    fun getCancelText(): CharSequence
    fun getMenuText(): CharSequence
    fun getSendText(): CharSequence
    fun getSlideText(): CharSequence
    fun getTipText(): CharSequence
    val isEnabled: Boolean
    val isVisible: Boolean
    val level: Int
    val isAnimating: Boolean
}
