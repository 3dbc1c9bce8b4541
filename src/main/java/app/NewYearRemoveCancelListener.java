/*
 * Answers a click only by dismissing the dialog it came from, with no further effect on the
 * keyboard.
 */
package app;

import android.content.DialogInterface;

/**
 * Closes the key handler's one-button dialog.
 */
final class NewYearRemoveCancelListener implements DialogInterface.OnClickListener {

    private final FunctionKeyHandler handler;

    NewYearRemoveCancelListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
