package app;

import android.content.DialogInterface;

/**
 * The record-audio dialog shown after repeated denials: the app info page opens, and the dialog
 * closes.
 */
final class PermissionAppInfoListener implements DialogInterface.OnClickListener {

    private final FunctionKeyHandler handler;

    PermissionAppInfoListener(FunctionKeyHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
