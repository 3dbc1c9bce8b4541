/*
 * Records the same privacy answers as the plain privacy listener, but confirming also runs the
 * supplied IHandleProcess once consent is stored.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.liboem.IHandleProcess;
import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

public class ProcessActionListener implements OnOemDialogActionListener {
    final ImeOemChecker checker;
    final IHandleProcess process;
    final Context context;

    public ProcessActionListener(ImeOemChecker checker, IHandleProcess process, Context context) {
        this.checker = checker;
        this.process = process;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // Consent is written before handleProcess runs, so that work already sees the user as
        // having agreed.
        AssistSettings.setBlcBackground(true);
        AssistSettings.setOemUserAgreePrivacy(true);
        this.process.handleProcess();
    }

    @Override
    public void onCancel() {
        AssistSettings.setOemUserAgreePrivacy(false);
    }

    @Override
    public void onWebtextClick(int type) {
        // The type argument is ignored: any link tap closes a showing dialog and leads to the
        // privacy page.
        if (this.checker.mDialog != null && this.checker.mDialog.isShowing()) {
            this.checker.mDialog.dismiss();
        }

        this.checker.showPrivacyPage(this.context);
    }
}
