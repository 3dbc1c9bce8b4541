/*
 * Handles the negative button of the permission guidance dialog. It picks the opcode from the
 * manager's isFirstPermission flag, logs the tap, and closes the dialog.
 */
package app;

import android.content.DialogInterface;

class PermissionCancelListener implements DialogInterface.OnClickListener {

    private final PermissionDialogManager manager;

    public PermissionCancelListener(PermissionDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (manager.isFirstPermission) {
            manager.logPermissionOp("FT61003", "d_show", "3");
        } else {
            manager.logPermissionOp("FT61004", "d_show", "3");
        }
        dialog.dismiss();
    }
}
