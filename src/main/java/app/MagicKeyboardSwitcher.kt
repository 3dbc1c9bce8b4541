/*
 * Turns the magic keyboard setting on or off and returns whether the caller should commit the new
 * switch state.
 */
package app

import android.content.Context
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.main.services.IImeShow
import com.iflytek.inputmethod.input.manager.ImeCoreService
import com.iflytek.libdynamicpermission.external.RequestPermissionHelper

class MagicKeyboardSwitcher {

    /**
     * @return 是否需要提交开关状态
     */
    fun switchMagicKeyboard(enable: Boolean, mContext: Context, imeCoreService: ImeCoreService, showService: IImeShow): Boolean {
        var commitState = false
        // Turning the keyboard off needs no permission and is always committed.
        if (!enable) {
            Settings.setMagicKeyboardOn(false)
            commitState = true
            return commitState
        } else {
            // Enabling needs record permission, and the click listener passed in hides the soft
            // window. If the request returns false, nothing changes and false is returned.
            val result = RequestPermissionHelper.requestRecordPermission(mContext, null, null, HideSoftWindowOnClick(imeCoreService))
            if (result) {
                // In elderly mode a toast is shown and false is returned, with the setting
                // unchanged; otherwise the setting is turned on and true is committed.
                commitState = if (Settings.isElderlyModeType()) {
                    showService.showToastTip(R.string.magic_float_hint_in_elder_mode_keyboard)
                    return false
                } else {
                    Settings.setMagicKeyboardOn(true)
                    true
                }
            }
        }
        return commitState
    }
}
