/*
 * Tracks which preset or configured game packages have been shown in landscape, persisting the set
 * as a comma-joined string in Settings. Once two distinct packages are recorded, it marks the pop
 * as shown. The set is loaded once at construction, then updated in memory and written back on
 * each new addition. dismiss clears any pending handler work and the popup window.
 */
package app

import android.content.Context
import android.os.Handler
import android.support.annotation.UiThread
import android.text.TextUtils
import android.widget.PopupWindow
import com.iflytek.common.util.system.PhoneInfoUtils
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.input.view.InputViewParams
import com.iflytek.inputmethod.depend.main.services.IImeShow

@UiThread
class FloatKeyboardManualCloseManager(private val mAppContext: Context) {

    /**
     * In-memory copy of the persisted list, written back by saveGamePackages after each successful
     * add.
     */
    private var gamePackages: MutableSet<String>
    private var handler: Handler? = null
    private var popupWindow: PopupWindow? = null

    init {
        gamePackages = loadGamePackages()
    }

    private fun loadGamePackages(): MutableSet<String> {
        val packageString = Settings.getGameKeyboardDisablePresetOrConfiguredPackages()
        // An empty setting yields an empty set; otherwise "a,b,a" splits into {a, b}, because
        // duplicates collapse in the set.
        return if (!TextUtils.isEmpty(packageString)) {
            return packageString.split(",").toMutableSet()
        } else {
            mutableSetOf()
        }
    }

    private fun saveGamePackages(packages: Set<String>) {
        val temp = packages.joinToString(",")
        Settings.setGameKeyboardDisablePresetOrConfiguredPackages(temp)
    }

    /**
     * 记录游戏包名被显示
     *
     * @param context 上下文
     * @param packageName 被显示的包名
     * @param inputViewParams 输入视图参数
     * @param imeShow 输入法显示接口
     */
    fun recordGamePackageShown(context: Context, packageName: String?, inputViewParams: InputViewParams?, imeShow: IImeShow?) {
        // Recording stops for good once the feature is off or the pop has already been marked
        // shown.
        if (!Settings.isGameKeyboardEnabledInPresetOrConfiguredPackages() || Settings.isGameKeyboardEnabledInPresetOrConfiguredPackagePopShown()) {
            return
        }
        if (!PhoneInfoUtils.isLandscape(mAppContext) || !GameKeyboardHelper.isPresetOrConfiguredGamePackage(mAppContext, packageName)) {
            return
        }
        // Only a newly added package triggers a save; e.g. the second distinct package brings the
        // size to 2 and sets the pop-shown flag, after which the check above returns early on
        // every call.
        if (gamePackages.add(packageName!!)) {
            saveGamePackages(gamePackages)
            if (gamePackages.size >= 2) {
                Settings.setGameKeyboardEnabledInPresetOrConfiguredPackagePopShown(true)
            }
        }
    }

    fun dismiss() {
        dismissPopupAndHandler()
    }

    private fun dismissPopupAndHandler() {
        // All queued callbacks are removed before the handler is dropped, so none of them run
        // after dismissal.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        popupWindow?.dismiss()
        popupWindow = null
    }
}
