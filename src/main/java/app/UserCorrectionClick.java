package app;

import android.app.Dialog;
import android.view.View;

import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

/** The speech settings' user correction row: the settings dialog closes and the speech settings open. */
class UserCorrectionClick implements View.OnClickListener {

    private final SpeechDialogManager owner;
    private final Dialog settingDialog;

    UserCorrectionClick(SpeechDialogManager owner, Dialog settingDialog) {
        this.owner = owner;
        this.settingDialog = settingDialog;
    }

    @Override
    public void onClick(View v) {
        if (settingDialog != null) {
            settingDialog.dismiss();
        }
        SettingLauncher.launch(SpeechDialogManager.getContext(owner), 7168);
    }
}
