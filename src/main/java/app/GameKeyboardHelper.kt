package app

import android.content.Context
import com.iflytek.inputmethod.depend.config.settings.RunConfig

/**
 * Which apps the game keyboard belongs to: apps the system files as games, and apps where the game
 * keyboard was opened (GameKeyboardController keeps "<package>_voice_keyboard" at 1 there, and at
 * -1 once the user leaves it).
 */
object GameKeyboardHelper {

    private const val STATE_SHOWN = 1
    private const val STATE_EXITED = -1

    private fun voiceKeyboardState(packageName: String?): Int =
        if (packageName.isNullOrEmpty()) 0 else RunConfig.getInt("${packageName}_voice_keyboard", 0)

    @JvmStatic
    fun isPresetOrConfiguredGamePackage(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return AlphaUtils.isGamePackage(packageName) || voiceKeyboardState(packageName) == STATE_SHOWN
    }

    @JvmStatic
    fun isGameKeyboardEnabledForPackage(context: Context, packageName: String?): Boolean {
        return isPresetOrConfiguredGamePackage(context, packageName) && voiceKeyboardState(packageName) != STATE_EXITED
    }
}
