/*
 * Calls task.enableOfflineSpeech() and, only when it returns
 * AiTalkInstallConstants.AITALK_ENABLE_OK, turns on the offline speech flag in RunConfig and sets
 * the AiTalk net mode to 3. Any other result leaves both settings unchanged.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.input.aitalk.constants.AiTalkInstallConstants;

class AiTalkEnableTask implements Runnable {

    final SpeechPanelController owner;
    final AiTalkManager task;

    AiTalkEnableTask(SpeechPanelController owner, AiTalkManager task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        int result = task.enableOfflineSpeech();
        // 在线转离线
        if (AiTalkInstallConstants.AITALK_ENABLE_OK == result) {
            RunConfig.setOfflineSpeechEnable(true);
            Settings.setAitalkNetMode(3);
        }
    }
}
