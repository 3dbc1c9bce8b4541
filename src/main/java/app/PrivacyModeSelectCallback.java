package app;

import android.app.Dialog;

import com.iflytek.inputmethod.depend.privacypolicy.PrivacyModeSelectDialogHelper;

/** Shows the privacy mode dialog once it has been built. */
class PrivacyModeSelectCallback implements PrivacyModeSelectDialogHelper.IAsyncCreateDialogListener {

    private final SpeechDialogManager owner;

    PrivacyModeSelectCallback(SpeechDialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCreate(Dialog dialog) {
        if (dialog != null && owner.imeShow != null) {
            owner.imeShow.showDialog(dialog);
        }
    }

    @Override
    public void onError() {
    }
}
