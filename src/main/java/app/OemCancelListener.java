/*
 * Passes a dialog cancel straight to the given OnOemDialogActionListener. In the listeners here,
 * onCancel stores the privacy agreement as false.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.liboem.ImeOemChecker;
import com.iflytek.inputmethod.liboem.OnOemDialogActionListener;

/**
 * 主要功能： OEM 对话框取消监听
 */
public class OemCancelListener implements DialogInterface.OnCancelListener {
    final ImeOemChecker checker;
    final OnOemDialogActionListener listener;

    public OemCancelListener(ImeOemChecker imeOemChecker, OnOemDialogActionListener onOemDialogActionListener) {
        this.checker = imeOemChecker;
        this.listener = onOemDialogActionListener;
    }

    /**
     * This method will be invoked when the dialog is canceled.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        listener.onCancel();
    }
}
