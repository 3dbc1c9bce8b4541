package app

import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener
import com.iflytek.inputmethod.depend.config.settings.Settings

/**
 * Starts a resource download when the setting turns on and turns the model-name dictionary (6) off
 * when it turns off, but never while the input view is showing.
 */
class ModelNamesConfigListener internal constructor(private val owner: ModelNamesManager) : OnOutConfigListener {
    override fun onConfigChange(configGroup: String?, keys: MutableList<String>?) {
        if (owner.imeCore.isStartInputView) {
            return
        }
        val currentSwitchStatus = Settings.isModelNamesEnable()
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "setting change：current switch status：$currentSwitchStatus")
        }
        if (currentSwitchStatus) {
            ModelNamesResourceManager.launchResourceDownload(null, true)
        } else {
            owner.smartDecodeService.setEngineDictEnableByType(6, false)
        }
    }

    override fun onConfigRemove(configGroup: String?, keys: MutableList<String>?) {
    }

    override fun onConfigError(configGroup: String?, errorDetail: String?) {
    }

    companion object {
        private const val TAG = "ModelNamesManager"
    }
}
