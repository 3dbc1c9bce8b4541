/*
 * Maps the dialog being cancelled, for example by the back key, to the action listener's onCancel,
 * the same callback the cancel button uses.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

public class DialogCancelListener implements DialogInterface.OnCancelListener {
    final ImeOemChecker checker;
    final OnOemDialogActionListener listener;

    public DialogCancelListener(ImeOemChecker checker, OnOemDialogActionListener listener) {
        this.checker = checker;
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.listener.onCancel();
    }
}
