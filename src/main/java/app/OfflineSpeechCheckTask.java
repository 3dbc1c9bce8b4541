/*
 * Runs on the main thread to finish the speech privacy dialog and then show it. Outside the Google
 * channel, if offline speech resources are present but offline speech is off, it relabels the
 * enable button so that a tap turns offline speech on; otherwise a tap opens the settings screen.
 * Either tap logs the op event with d_next 1 and dismisses the dialog first. The dialog is shown
 * at the end in every case, including the Google channel and a null button.
 */
package app;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.config.settings.RunConfig;
import com.iflytek.inputmethod.depend.config.settings.RunConfigBase;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.speechdecode.SpeechHelper;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;

import java.util.HashMap;

class OfflineSpeechCheckTask implements Runnable {
    final PrivacyPolicyDialogHelper owner;
    final TextView enableView;
    final Dialog dialog;

    OfflineSpeechCheckTask(PrivacyPolicyDialogHelper owner, TextView enableView, Dialog dialog) {
        this.owner = owner;
        this.enableView = enableView;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        boolean labelSwitched = false;
        if (!Settings.isGoogleChannel() && enableView != null) {
            boolean offSpeechResExist = SpeechHelper.isResExsits(owner.context);
            if (offSpeechResExist) {
                boolean offEnable = RunConfigBase.isOfflineSpeechEnable();
                if (!offEnable) {
                    enableView.setText(owner.context.getText(R.string.speech_privacy_enable_offline));
                    labelSwitched = true;
                }
            }
            // Final copy for the click lambda: true unless the label was switched to the
            // enable-offline text.
            final boolean openSettings = !labelSwitched;
            enableView.setOnClickListener(v -> {
                HashMap<String, String> params = new HashMap<>();
                params.put("d_next", "1");
                LogAgent.collectOpLog("FT16625", params, "byd_pri");
                dialog.dismiss();
                if (openSettings) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("landing_page", 1);
                    SettingLauncher.launch(owner.context, bundle, 7168);
                } else {
                    RunConfig.setOfflineSpeechEnable(true);
                }
            });
        }
        // Goes through the helper's showDialog, so nothing appears if the helper has neither an
        // IME show service nor a popup manager.
        owner.showDialog(dialog);

    }

}
