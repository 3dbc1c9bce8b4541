package app;

import android.widget.CompoundButton;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

/**
 * Turning the voice assistant on needs the privacy agreement: without it the box is unchecked
 * again and the privacy mode dialog asks (pending action 1).
 */
class VoiceAssistCheckChange implements CompoundButton.OnCheckedChangeListener {

    private final SpeechDialogManager owner;

    VoiceAssistCheckChange(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !AssistSettings.isPrivacyAuthorized()) {
            buttonView.setChecked(false);
            owner.showPrivacyModeDialog(1);
        }
    }
}
