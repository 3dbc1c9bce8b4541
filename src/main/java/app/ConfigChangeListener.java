/*
 * Reacts to configuration changes. When exactly one key changed and that key is the voice-assist
 * switch, it sets the controller's candidate mode from the current voice-assist setting. Removals
 * and errors are ignored.
 */
package app;

import com.iflytek.inputmethod.depend.config.settings.OnOutConfigListener;
import com.iflytek.inputmethod.depend.config.settings.Settings;

import java.util.List;

class ConfigChangeListener implements OnOutConfigListener {
    final SpeechDialogManager owner;

    ConfigChangeListener(SpeechDialogManager speechDialogManager) {
        this.owner = speechDialogManager;
    }


    @Override
    public void onConfigChange(String name, List<String> isList) {
        // A batch of several keys is skipped even if it includes the switch, and a missing
        // controller makes the change a no-op.
        if (isList != null && isList.size() == 1) {
            if ("key_voice_assist_switch".equals(isList.get(0))) {
                if (owner.controller != null) {
                    owner.controller.setCandidateMode(Settings.isVoiceAssistMode());
                }
            }
        }
    }

    @Override
    public void onConfigRemove(String name, List<String> stringList) {
    }

    @Override
    public void onConfigError(String name, String errorDetail) {
    }
}
