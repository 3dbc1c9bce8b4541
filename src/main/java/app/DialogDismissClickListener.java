/*
 * On click, closes both the clicked dialog and the processor's mDialog. mDialog must be non-null
 * at click time, or the second dismiss throws NullPointerException.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.inputmethod.depend.appdeal.AppDownloadProcessor;

/**
 * dismiss dialog listener
 */
public class DialogDismissClickListener implements android.content.DialogInterface.OnClickListener {

    final AppDownloadProcessor processor;

    public DialogDismissClickListener(AppDownloadProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        processor.mDialog.dismiss();
    }
}
