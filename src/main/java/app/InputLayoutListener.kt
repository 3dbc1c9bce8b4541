/*
 * Recomputes the horizontal margins of the search advice view when typing finishes, then asks the
 * manager to refresh the advice. onFinish only forwards to updateInputLayout, which does nothing
 * unless a candidate is shown. It reads float, two-handed and orientation state from the manager's
 * display callback, and widths and offsets from inputViewParams and Settings. It writes leftMargin
 * and rightMargin into the manager before calling refreshSearchAdvice, so that refresh sees the
 * new margins.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.service.data.interfaces.OnTypeFinishListener

internal object InputLayoutListener: OnTypeFinishListener<ComposingGrid> {
    override fun onFinish(type: Int, status: Int, reset: Boolean, data: ComposingGrid?) {
        updateInputLayout(type, status, reset, data)
    }

    fun updateInputLayout(type: Int, status: Int, reset: Boolean, data: ComposingGrid?) {
        if (SceneSearchAdviceManager.candidateShown) {
            val context = FIGI.getBundleContext().applicationContext
            // displayCallback and inputViewParams must be non-null whenever a candidate is shown,
            // because the !! calls here and below throw otherwise.
            val isSeparateKeyboard = SceneSearchAdviceManager.displayCallback!!.isSeparateKeyboard()
            // When split layout is not allowed, marginSmall is zero, so the keyboard spans the
            // full input width.
            val marginSmall = if (LayoutUtils.isSplitLayoutAllowed(context, isSeparateKeyboard)) LayoutUtils.getMarginSmall(context) else 0
            // [0]: left edge of the keyboard, [1]: keyboard width
            val keyboardBounds = intArrayOf(0, 0)
            if (!SceneSearchAdviceManager.displayCallback!!.isInFloatMode()) {
                keyboardBounds[0] = SceneSearchAdviceManager.inputViewParams!!.getMenuOffsetX()
                if (SceneSearchAdviceManager.displayCallback!!.isBothHandsStyle()) {
                    if (!SceneSearchAdviceManager.displayCallback!!.isScreenLandscape()) {
                        keyboardBounds[0] += Settings.getPortKeyboardWidthXOffset() + marginSmall
                        // The usable width loses marginSmall on both sides before scaling. For
                        // example, input width 1080, marginSmall 20 and a factor of 0.9 give (1080
                        // - 40) * 0.9 = 936.
                        keyboardBounds[1] =
                            ((SceneSearchAdviceManager.inputViewParams!!.getInputWidth() - (marginSmall shl 1)) * Settings.getPortKeyboardWidth()).toInt()
                    } else {
                        keyboardBounds[0] += Settings.getLandKeyboardWidthXOffset() + marginSmall
                        keyboardBounds[1] =
                            ((SceneSearchAdviceManager.inputViewParams!!.getInputWidth() - (marginSmall shl 1)) * Settings.getLandKeyboardWidth()).toInt()
                    }
                } else {
                    // Single-handed style skips the Settings offset and scaling and uses the whole
                    // input width minus both side margins.
                    keyboardBounds[0] += marginSmall
                    keyboardBounds[1] = SceneSearchAdviceManager.inputViewParams!!.getInputWidth() - (marginSmall shl 1)
                }
                SceneSearchAdviceManager.leftMargin = keyboardBounds[0]
                // The right margin is the display width left over after the keyboard's left edge
                // and width. For example, display 1080, left edge 20 and width 1040 give 1080 - 20
                // - 1040 = 20.
                SceneSearchAdviceManager.rightMargin =
                    SceneSearchAdviceManager.inputViewParams!!.getDisplayWidth() - keyboardBounds[0] - keyboardBounds[1]
            } else {
                // In float mode there is no menu offset, and both margins come only from
                // marginSmall and the display and input widths.
                SceneSearchAdviceManager.leftMargin = marginSmall
                SceneSearchAdviceManager.rightMargin =
                    SceneSearchAdviceManager.inputViewParams!!.getDisplayWidth() + marginSmall - SceneSearchAdviceManager.inputViewParams!!.getInputWidth()
            }
            SceneSearchAdviceManager.refreshSearchAdvice()
        }
    }
}
