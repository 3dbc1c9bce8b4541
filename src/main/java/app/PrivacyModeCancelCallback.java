package app;

import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;

/**
 * The privacy mode dialog's answer: once agreed, the switch that asked for it (pending action 1
 * voice assistant, 2 multi-modal recognition) is turned on.
 */
class PrivacyModeCancelCallback implements PrivacyModeSelectDialogHelper.IActionListener {

    private final SpeechDialogManager owner;
    private final int pendingAction;

    PrivacyModeCancelCallback(SpeechDialogManager owner, int pendingAction) {
        this.owner = owner;
        this.pendingAction = pendingAction;
    }

    @Override
    public void onSelectDialogDismiss(boolean isAutherized) {
    }

    @Override
    public void onConfirm(boolean isAutherized) {
        if (!isAutherized) {
            return;
        }
        if (pendingAction == 1 && owner.voiceAssistCheckBox != null) {
            owner.voiceAssistCheckBox.setChecked(true);
        } else if (pendingAction == 2 && owner.mmrecCheckBox != null) {
            owner.mmrecCheckBox.setChecked(true);
        }
    }

    @Override
    public void onCancel() {
    }
}
