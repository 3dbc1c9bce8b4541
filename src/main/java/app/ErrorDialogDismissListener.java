/*
 * Handles the button of the permission error dialog by closing the dialog and logging the tap
 * through PermissionDialogManager.logPermissionOp.
 */
package app;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements DialogInterface.OnClickListener {

    private final PermissionDialogManager manager;

    public ErrorDialogDismissListener(PermissionDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        manager.logPermissionOp("FT61002", "d_show", "3");
    }
}
