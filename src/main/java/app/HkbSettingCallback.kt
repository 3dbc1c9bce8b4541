/*
 * Receives events from the floating toolbar: five icon taps and position-ratio updates while it is
 * dragged.
 */
package app

interface HkbSettingCallback {
    fun onLogoClick()
    fun onZhEnClick()
    fun onSpeechClick()
    fun onSymbolClick()
    fun onEmojiClick()
    fun onRatioChanged(ratioX: Float, ratioY: Float, finished: Boolean)
}
