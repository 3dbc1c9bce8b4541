/*
 * OEM dialog actions for a flow that continues with an IHandleProcess. Confirm stores the
 * background and privacy-agreement settings as true and then runs the process; cancel stores the
 * privacy agreement as false.
 */
package app;

import android.content.Context;

import com.iflytek.inputmethod.depend.config.settings.AssistSettings;
import com.iflytek.inputmethod.liboem.IHandleProcess;
import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

public class ProcessDialogActionListener implements OnOemDialogActionListener {
    final ImeOemChecker checker;

    final IHandleProcess process;

    final Context context;

    public ProcessDialogActionListener(ImeOemChecker checker, IHandleProcess process, Context context) {
        this.checker = checker;
        this.process = process;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        AssistSettings.setBlcBackground(true);
        AssistSettings.setOemUserAgreePrivacy(true);
        process.handleProcess();
    }

    @Override
    public void onCancel() {
        AssistSettings.setOemUserAgreePrivacy(false);
    }

    @Override
    public void onWebtextClick(int i) {
        // The checker's dialog, if present and showing, is dismissed before the web page for link
        // index i opens.
        if (checker.mDialog != null && checker.mDialog.isShowing()) {
            checker.mDialog.dismiss();
        }
        checker.showWebPage(context, i);
    }
}
