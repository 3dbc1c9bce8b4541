/*
 * Relays a dialog button click to the action listener's onCancel, whichever button or dialog fired
 * it; a null listener makes the click throw NullPointerException.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

public class CancelClickListener implements DialogInterface.OnClickListener {
    final ImeOemChecker checker;
    final OnOemDialogActionListener listener;

    public CancelClickListener(ImeOemChecker checker, OnOemDialogActionListener listener) {
        this.checker = checker;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.onCancel();
    }
}
