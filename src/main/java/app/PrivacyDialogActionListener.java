/*
 * Stores the user's answer to the privacy dialog in AssistSettings: confirming records consent and
 * sets the background flag, while cancelling records refusal. Tapping the policy link closes the
 * checker's dialog if it is showing, then opens the privacy page with the stored context.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

public class PrivacyDialogActionListener implements OnOemDialogActionListener {
    final ImeOemChecker checker;
    final Context context;

    public PrivacyDialogActionListener(ImeOemChecker checker, Context context) {
        this.checker = checker;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        AssistSettings.setBlcBackground(true);
        AssistSettings.setOemUserAgreePrivacy(true);
    }

    @Override
    public void onCancel() {
        AssistSettings.setOemUserAgreePrivacy(false);
    }

    @Override
    public void onWebtextClick(int type) {
        // The dialog is dismissed only when it exists and is still showing, so a repeat tap does
        // not dismiss it again.
        if(this.checker.mDialog != null && this.checker.mDialog.isShowing()) {
            this.checker.mDialog.dismiss();
        }

        this.checker.showPrivacyPage(this.context);
    }
}
