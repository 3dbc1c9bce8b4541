/*
 * OEM dialog actions that only record the choice. Confirm stores the background and
 * privacy-agreement settings as true, cancel stores the privacy agreement as false, and a web-text
 * click opens the page for that index.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

public class WebDialogActionListener implements OnOemDialogActionListener {

    final ImeOemChecker checker;

    final Context context;

    public WebDialogActionListener(ImeOemChecker checker, Context context) {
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
    public void onWebtextClick(int i) {
        // Closed first only when present and showing; a missing or hidden dialog is skipped.
        if (checker.mDialog != null && checker.mDialog.isShowing()) {
            checker.mDialog.dismiss();
        }
        checker.showWebPage(this.context, i);
    }
}
