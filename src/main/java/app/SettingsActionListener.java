/*
 * Handles privacy-dialog answers. On confirm it stores consent and the background flag, then opens
 * settings through SettingLauncher with code 768; cancel stores refusal.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

public class SettingsActionListener implements OnOemDialogActionListener {
    final ImeOemChecker checker;
    final Context context;

    public SettingsActionListener(ImeOemChecker checker, Context context) {
        this.checker = checker;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        AssistSettings.setBlcBackground(true);
        AssistSettings.setOemUserAgreePrivacy(true);
        SettingLauncher.launch(this.context, 768);
    }

    @Override
    public void onCancel() {
        AssistSettings.setOemUserAgreePrivacy(false);
    }

    @Override
    public void onWebtextClick(int type) {
        // Unlike the other privacy listeners, this link tap opens the privacy page without first
        // dismissing the checker's dialog.
        this.checker.showPrivacyPage(this.context);
    }
}
