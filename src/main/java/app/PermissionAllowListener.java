/*
 * Handles the positive button of the permission guidance dialog. It logs one of two opcodes,
 * depending on whether the manager showed the first-time wording, and then launches AppLauncher
 * with the first permission group.
 */
package app;

import android.content.DialogInterface;

import com.iflytek.libpermission.Permission;

import java.util.List;

class PermissionAllowListener implements DialogInterface.OnClickListener {

    final List permissionClassifiedList;
    final PermissionDialogManager manager;

    public PermissionAllowListener(PermissionDialogManager manager, List permissionClassifiedList) {
        this.manager = manager;
        this.permissionClassifiedList = permissionClassifiedList;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (manager.isFirstPermission) {
            manager.logPermissionOp("FT61003", "d_show", "2");
        } else {
            manager.logPermissionOp("FT61004", "d_show", "2");
        }
        // Only index 0 of the grouped list is passed on. The list is a raw List, so this cast is
        // unchecked and assumes the element type that showPermissionDialog supplies.
        new AppLauncher(manager.context, (List<Permission>) permissionClassifiedList.get(0)).launch();
    }
}
