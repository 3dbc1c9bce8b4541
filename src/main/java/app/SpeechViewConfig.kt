/*
 * Describes the colors, texts, style, state and level a speech view reads; setMode is its only
 * member that takes an argument.
 */
package app

import com.iflytek.inputmethod.depend.input.color.MainColors

interface SpeechViewConfig {
    val mainColors: MainColors
    val style: Int
    fun setMode(mode: Int)
    val state: Int
    val hintText: CharSequence
    val cancelText: CharSequence
    val menuText: CharSequence
    val sendText: CharSequence
    val slideText: CharSequence
    val tipText: CharSequence
    val isEnabled: Boolean
    val isVisible: Boolean
    val level: Int
    val isAnimating: Boolean
}
