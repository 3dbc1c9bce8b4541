/*
 * A click dismisses the dialog whose button was pressed and then the dialog held in the
 * processor's mDialog field, which must be non-null.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.appdeal.AppDownloadProcessor;

public class DownloadDialogDismissListener implements DialogInterface.OnClickListener {

    final AppDownloadProcessor processor;

    public DownloadDialogDismissListener(AppDownloadProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        processor.mDialog.dismiss();
    }
}
