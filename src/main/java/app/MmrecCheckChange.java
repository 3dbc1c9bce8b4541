package app;

import android.widget.CompoundButton;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;

/**
 * Turning multi-modal recognition on needs the privacy agreement: without it the box is
 * unchecked again and the privacy mode dialog asks (pending action 2).
 */
class MmrecCheckChange implements CompoundButton.OnCheckedChangeListener {

    private final SpeechDialogManager owner;

    MmrecCheckChange(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && !AssistSettings.isPrivacyAuthorized()) {
            buttonView.setChecked(false);
            owner.showPrivacyModeDialog(2);
        }
    }
}
