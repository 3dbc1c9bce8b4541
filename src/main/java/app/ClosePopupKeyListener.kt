/*
 * Counts each key action with code -1069 or -1007 toward both guide counters, only while input
 * mode is 1, and never consumes the key.
 */
package app

class ClosePopupKeyListener(private val factory: ClosePopupKeyListenerFactory) : BaseKeyActionListener() {
    override fun onKeyAction(action: KeyAction?, keyAction: Int): Boolean {
        if (factory.guide.inputMode.getMode(8589934592L) != 1) return false
        when (action?.getKeyCode()) {
            -1069, -1007 -> {
                factory.guide.smartLineShownCount++
                factory.guide.clearCount++
            }
        }
        return false
    }
}
