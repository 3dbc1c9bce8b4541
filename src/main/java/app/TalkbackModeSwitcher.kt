package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.input.manager.ITalkbackManager
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.mode.InputModeManager

/**
 * Switch to keyboard mode and announce via Talkback.
 */

/**
 * 切换到键盘模式并执行Talkback。
 */
object TalkbackModeSwitcher {
    /**
     * Returns true when the mode is neither full nor half HCR.
     */
    fun isNotHcr(inputMode: InputMode): Boolean {
        return !inputMode.isFullHcr && !inputMode.isHalfHcr
    }

    /**
     * Returns false and changes nothing when the mode is not HCR; otherwise leaves HCR, announces
     * that it is unsupported, and returns true.
     */
    fun switchToKeyboardAndAnnounce(
        inputMode: InputMode,
        talkbackManager: ITalkbackManager
    ): Boolean {
        // Check if the mode is not fully or half HCR
        if (!inputMode.isFullHcr && !inputMode.isHalfHcr) {
            return false
        }

        // Get InputModeManager service
        val inputModeManager = FIGI.getBundleContext()
            .getServiceSync(InputModeManager::class.java.name) as InputModeManager

        // Switch to keyboard mode
        inputModeManager.setInputMode(4L, 0)
        inputModeManager.setInputMode(16L, 1)
        inputModeManager.confirm()
        // The layout is switched only after confirm, once both setInputMode calls have run.
        inputModeManager.switchLayout(1)

        // Announce via Talkback
        val announceText = FIGI.getBundleContext()
            .applicationContext
            .getText(R.string.talkback_not_support_keyboard)
        talkbackManager.announceInteractionEndWithInterrupt(announceText)
        // true tells the caller that the mode was changed and the message announced.
        return true
    }
}
