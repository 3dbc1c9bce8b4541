/*
 * Keeps running and showing flags and forwards speech UI calls to one optional listener. Every
 * forwarding call is skipped when no listener is set. The flags change only through their setters
 * and are never passed on to the listener. destroy forwards dismiss, the same as dismiss, and
 * keeps the listener set.
 */
package app

import com.iflytek.inputmethod.depend.input.hardkeyboard.HkbSpeechStateListener
import com.iflytek.inputmethod.depend.input.hardkeyboard.IHkbSpeechManager

class HkbSpeechManagerImpl : IHkbSpeechManager {
    private var running = false
    private var showing = false
    private var listener: HkbSpeechStateListener? = null

    /**
     * Replaces any earlier listener, and null detaches it.
     */
    override fun setHkbSpeechStateListener(listener: HkbSpeechStateListener?) {
        this.listener = listener
    }

    override fun setLanguage(language: String) {
        listener?.setLanguage(language)
    }

    override fun setVolume(volume: Int) {
        listener?.setVolume(volume)
    }

    override fun setAQC(aqc: Int) {
        listener?.setAQC(aqc)
    }

    override fun setState(state: Int, errorCode: Int, errorType: Int, extra: Any?) {
        listener?.setState(state, errorCode, errorType, extra)
    }

    override fun setRunning(running: Boolean) {
        // Read by the view model to choose between the start and stop speech actions.
        this.running = running
    }

    override fun isRunning() = running

    override fun isShowing() = showing

    override fun setShowing(showing: Boolean) {
        this.showing = showing
    }

    override fun show() {
        listener?.show()
    }

    override fun dismiss() {
        listener?.dismiss()
    }

    override fun destroy() {
        listener?.dismiss()
    }
}
