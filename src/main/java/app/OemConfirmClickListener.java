package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

/**
 * Confirmation button click on the dialog.
 */
public class OemConfirmClickListener implements DialogInterface.OnClickListener {

    /**
     * Holds a reference to target.
     */
    final ImeOemChecker target;

    /**
     * Holds a reference to listener.
     */
    final OnOemDialogActionListener listener;

    /**
     * Constructor.
     */
    public OemConfirmClickListener(ImeOemChecker target, OnOemDialogActionListener listener) {
        this.target = target;
        this.listener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.onConfirm();
    }

}
