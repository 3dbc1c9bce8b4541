package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.depend.settingprocess.utils.SettingLauncher;
import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

/**
 * The listener of dialog actions.
 */
public class OemDialogActionListener implements OnOemDialogActionListener {

    /**
     * The checker of OEM dialog.
     */
    final ImeOemChecker target;

    /**
     * The instance of Context.
     */
    final Context context;

    /**
     * Constructor.
     */
    public OemDialogActionListener(ImeOemChecker target, Context context) {
        this.target = target;
        this.context = context;
    }

    /**
     * Called when the button of confirm is clicked.
     */
    @Override
    public void onConfirm() {
        AssistSettings.setBlcBackground(true);
        AssistSettings.setOemUserAgreePrivacy(true);
        if (AssistSettings.isPrivacyAuthorized()) {
            SettingLauncher.launch(this.context, 768);
        } else {
            SettingLauncher.launch(this.context, 1280);
        }
    }

    /**
     * Called when the button of cancel is clicked.
     */
    @Override
    public void onCancel() {
        AssistSettings.setOemUserAgreePrivacy(false);
        if (AssistSettings.isPrivacyAuthorized()) {
            SettingLauncher.launch(this.context, 768);
        } else {
            SettingLauncher.launch(this.context, 1280);
        }
    }

    /**
     * Called when the text is clicked.
     */
    @Override
    public void onWebtextClick(int id) {
        this.target.showWebPage(this.context, id);
    }

}
