/*
 * Relays a dialog button click to the action listener's onConfirm, whichever button or dialog
 * fired it; it is the counterpart of the cancel relay.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ImeOemChecker checker;
    final OnOemDialogActionListener listener;

    public ConfirmClickListener(ImeOemChecker checker, OnOemDialogActionListener listener) {
        this.checker = checker;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.onConfirm();
    }
}
