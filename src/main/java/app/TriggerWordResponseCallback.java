/*
 * Records where a downloaded trigger-word package was unzipped. Unlike the scene-rule callback it
 * parses nothing, because loadTriggerWordFile reads scene files from this directory when a scene
 * is loaded. A failed unzip only logs and keeps the previous path.
 */
package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.config.settings.RunConfig;

class TriggerWordResponseCallback implements UnzipCallback {
    final SentencePredictResManager owner;

    TriggerWordResponseCallback(SentencePredictResManager manager) {
        owner = manager;
    }

    @Override
    public void onUnzipped(String finishPath) {
        if (Logging.isDebugLogging()) {
            Logging.d("SentencePredictResManager", "handleSentecePredictTriggerWordResponse onFinish: " + finishPath);
        }
        RunConfig.setSentencePredictTriggerWordDirPath(finishPath);
    }

    @Override
    public void onUnzipFailed() {
        if (Logging.isDebugLogging()) {
            Logging.d("SentencePredictResManager", "handleSentecePredictTriggerWordResponse onError");
        }
    }
}
