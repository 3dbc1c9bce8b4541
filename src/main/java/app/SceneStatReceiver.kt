/*
 * Answers the daily statistics broadcast by recording one stat log, choosing the code by whether
 * scene search advice is enabled.
 */
package app

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.iflytek.common.util.log.Logging
import com.iflytek.inputmethod.depend.config.settings.AssistSettings
import com.iflytek.inputmethod.depend.config.settings.Settings
import com.iflytek.inputmethod.depend.datacollect.LogAgent

internal class SceneStatReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other actions are ignored, as is this one when privacy is not authorized or the manager
        // has no input data.
        if (intent.action == "statistics_action" && AssistSettings.isPrivacyAuthorized() && SceneSearchAdviceManager.inputData != null) {
            if (Logging.isDebugLogging()) {
                Logging.d("SceneSearchAdviceManager", "定时上传统计码")
            }
            // The enabled setting records code 1838 and the disabled setting records 1849, each
            // with a count of 1.
            if (Settings.isSceneSearchAdviceEnable()) {
                LogAgent.collectStatLog("1838", 1)
            } else {
                LogAgent.collectStatLog("1849", 1)
            }
        }
    }
}
