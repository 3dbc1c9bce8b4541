/*
 * Sets hover processing on the root grid view if a holder exists, then always calls
 * TalkbackModeSwitcher with the stored mode.
 */
package app

internal class TalkbackHoverRunnable(
    val callback: HoverCallback,
    val processHover: Boolean,
) : Runnable {
    
    override fun run() {
        callback.owner.layoutHolder?.gridRootView?.setProcessHoverAction(processHover)
        TalkbackModeSwitcher.switchToKeyboardAndAnnounce(callback.mode, callback.talkback)
    }
}
