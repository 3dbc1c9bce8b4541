/*
 * A press on any button dismisses the dialog, whatever its index, and the click does nothing else.
 */
package app;

import android.content.DialogInterface;

/**
 * Closes the key handler's one-button dialog.
 */
final class AutoReadDialogListener implements DialogInterface.OnClickListener {

    private final FunctionKeyHandler handler;

    AutoReadDialogListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
