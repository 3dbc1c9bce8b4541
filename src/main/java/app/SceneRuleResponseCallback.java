/*
 * Receives the result of unzipping a downloaded scene-rule package. The path is saved in
 * RunConfig, where loadDefaultSceneRule looks on a later start, and the file is parsed straight
 * into the manager's rule list under the shared lock.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.io.FileUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

import java.io.File;

class SceneRuleResponseCallback implements UnzipCallback {
    final SentencePredictResManager owner;

    SceneRuleResponseCallback(SentencePredictResManager manager) {
        owner = manager;
    }

    @Override
    public void onUnzipped(String finishPath) {
        if (Logging.isDebugLogging()) {
            Logging.d("SentencePredictResManager", "handleSentencePredictRuleResponse onFinish: " + finishPath);
        }
        // Stored before the checks below, so even an empty path replaces the saved one.
        RunConfig.setSentencePredictSceneRuleFilePath(finishPath);

        if (!TextUtils.isEmpty(finishPath)) {
            String fileContent = FileUtils.readStringFromFile(new File(finishPath));
            // Empty content leaves the current rules in place rather than clearing them.
            if (!TextUtils.isEmpty(fileContent)) {
                synchronized (SentencePredictResManager.LOCK) {
                    owner.sceneRules = SceneParser.parseScenes(fileContent);
                }

            }
        }
    }

    @Override
    public void onUnzipFailed() {
        if (Logging.isDebugLogging()) {
            Logging.d("SentencePredictResManager", "handleSentencePredictRuleResponse onError");
        }
    }
}
