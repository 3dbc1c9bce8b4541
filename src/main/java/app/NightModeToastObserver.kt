/*
 * Shows a toast only when night mode actually changes, using the keyboard's flag as the last seen
 * state.
 */
package app

import androidx.lifecycle.Observer
import com.iflytek.common.util.display.ToastUtils

internal class NightModeToastObserver(private val keyboard: AbstractHcrKeyboard) : Observer<Boolean> {
    override fun onChanged(o: Boolean) {
        showNightModeToast(o)
    }

    fun showNightModeToast(enabled: Boolean) {
        // A value equal to the flag, such as the first delivery or a repeat, shows nothing. The
        // flag is updated before the toast is shown.
        if (keyboard.nightModeEnabled == enabled) return
        keyboard.nightModeEnabled = enabled
        if (enabled) {
            ToastUtils.show(keyboard.baseContext, R.string.toast_settings_nigth_mode_opened, false)
        } else {
            ToastUtils.show(keyboard.baseContext, R.string.toast_settings_nigth_mode_closed, false)
        }
    }
}
