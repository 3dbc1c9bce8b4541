/*
 * If the user changed the setting, config 010333 equal to -1 forces it off, otherwise the user's
 * choice applies; without a user change it is on only for 2.
 */
package app

import com.iflytek.inputmethod.depend.config.blcconfig.BlcConfig
import com.iflytek.inputmethod.depend.config.settings.RunConfig
import com.iflytek.inputmethod.depend.config.settings.Settings

object ModelNamesSettings {
    fun applyModelNamesSetting() {
        val modelNames = BlcConfig.getConfigValue("010333")
        if (RunConfig.isModelNamesUserOperateChanged()) {
            if (modelNames == -1) {
                Settings.setModelNamesEnable(false)
            } else {
                Settings.setModelNamesEnable(RunConfig.isModelNamesUserOperateOpen())
            }
        } else {
            Settings.setModelNamesEnable(modelNames == 2)
        }
    }
}
