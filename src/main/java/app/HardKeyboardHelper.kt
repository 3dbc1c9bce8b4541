/*
 * Supports the physical-keyboard input method: it fetches core services from the FIGI bundle
 * context at construction and then follows the host's lifecycle. attach sets footnotes and clears
 * meta-key states before listening for input-mode changes, and destroy undoes both. Between resume
 * and pause, mode changes refresh a system status icon chosen from the language, case and
 * dictionary modes. pause hides the icon only if this helper showed it.
 */
package app

import android.content.Context
import android.inputmethodservice.InputMethodService
import android.view.KeyEvent
import com.iflytek.common.util.system.ImeUtils
import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.input.data.interfaces.InputData
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.inputmethod.input.mode.InputMode
import com.iflytek.inputmethod.input.mode.OnSimpleInputModeChangeListener

class HardKeyboardHelper(private val context: Context, private val showFootnote: Boolean) :
    OnSimpleInputModeChangeListener {
    private val imeCoreService: ImeCoreService
    private val inputMethodService: InputMethodService
    private val inputData: InputData
    private val imeShow: IImeShow
    private val inputMode: InputMode
    /**
     * Gates updateStatusIcon so that mode changes arriving while paused show no icon.
     */
    private var resumed = false
    /**
     * Records whether this helper put up the status icon, so hideStatusIcon hides only an icon it
     * showed.
     */
    private var statusIconShown = false

    /**
     * Services are fetched synchronously and cast to non-null types, so each must already be
     * registered when the helper is built.
     */
    init {
        val bundleContext = FIGI.getBundleContext()
        imeCoreService =
            bundleContext.getServiceSync(ImeCoreService::class.java.name) as ImeCoreService
        inputMethodService = imeCoreService.inputMethodService
        inputData = bundleContext.getServiceSync(InputData::class.java.name) as InputData
        imeShow = bundleContext.getServiceSync(IImeShow::class.java.name) as IImeShow
        inputMode = bundleContext.getServiceSync(InputMode::class.java.name) as InputMode
    }

    fun attach() {
        val adapterData = inputData.adapterData
        adapterData.setShowFootnote(showFootnote)
        resetMetaKeyStates()
        inputMode.addSimpleInputModeChangeListener(this)
    }

    fun showHardKeyboardTip(fromKeyboard: Int) {
        // The tip shows only when footnotes are on and the switch did not come from keyboard 3 or
        // 4; HardKeyboardService reports itself as keyboard 3.
        if (showFootnote && fromKeyboard != 3 && fromKeyboard != 4) {
            val keymap =
                Settings.getHardKeyboardZh2EnKeymap() == 1
            val keyRes = context.getString(
                R.string.toast_hard_keyboard_tip,
                if (keymap) "Shift+Space" else "Shift"
            )
            imeShow.showToastTip(keyRes)
        }
    }

    override fun onInputModeChange(type: Long, direction: Int) {
        // Bits 4, 0x80 and 0x100 match the mode keys 4, 128 and 256 read in showModeIcon, so only
        // changes to those modes refresh the icon.
        if ((type and 4L) > 0L
            || (type and 0x80L) > 0L
            || (type and 0x100L) > 0L
        ) {
            updateStatusIcon()
        }
    }

    fun resume() {
        resumed = true
        updateStatusIcon()
    }

    fun pause() {
        resumed = false
        hideStatusIcon()
    }

    fun destroy() {
        val adapterData = inputData.adapterData
        adapterData.setShowFootnote(false)
        resetMetaKeyStates()
        inputMode.removeSimpleInputModeChangeListener(this)
    }

    private fun resetMetaKeyStates() {
        val states =
            KeyEvent.META_SHIFT_ON or KeyEvent.META_ALT_ON or KeyEvent.META_SYM_ON
        imeCoreService.inputConnectionService.clearMetaKeyStates(states)
        KeyStateFacade.getLastStateTime()
    }

    private fun updateStatusIcon() {
        if (!resumed) {
            return
        }
        val showTip = InputAdapterManager.isSpecialDevice()
        // The icon is tried only when footnotes are off and the device is not special, and
        // statusIconShown is set only on success.
        if (!showFootnote && !showTip) {
            if (showModeIcon(inputMode, inputMethodService)) {
                statusIconShown = true
            }
        }
    }

    private fun hideStatusIcon() {
        if (statusIconShown) {
            inputMethodService.hideStatusIcon()
            statusIconShown = false
        }
    }

    private fun showModeIcon(mode: InputMode, service: InputMethodService): Boolean {
        // Example: language 1 with dictionary mode 3 and case 1 picks ime_en_upper_abc, while
        // language 1 with a dictionary mode other than 2 or 3 leaves resId at 0 and shows nothing.
        val lang = mode.getMode(4L)
        val case = mode.getMode(128L)
        val dictLanguage = mode.getMode(256L)
        var resId = 0
        if (lang == 0) {
            resId = R.drawable.ime_pinyin
        } else if (lang == 1) {
            if (dictLanguage == 2) {
                resId = if (case == 2) {
                    R.drawable.ime_en_upper_lock_dict
                } else if (case == 1) {
                    R.drawable.ime_en_upper_dict
                } else {
                    R.drawable.ime_en_lower_dict
                }
            } else if (dictLanguage == 3) {
                resId = if (case == 2) {
                    R.drawable.ime_en_upper_lock_abc
                } else if (case == 1) {
                    R.drawable.ime_en_upper_abc
                } else {
                    R.drawable.ime_en_lower_abc
                }
            }
        } else if (lang == 4) {
            resId = R.drawable.digit_123
        } else if (lang == 2) {
            resId = R.drawable.ime_bihua
        }
        // Needs a resource and a valid current editor info; the result tells the caller whether an
        // icon is now showing.
        if (resId != 0 && ImeUtils.isEditorInfoValid(service.currentInputEditorInfo)) {
            service.showStatusIcon(resId)
            return true
        }
        return false
    }
}
