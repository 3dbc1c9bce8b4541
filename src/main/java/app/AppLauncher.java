package app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.iflytek.libpermission.Permission;

import java.util.List;

/**
 * Opens the page that grants a group of missing permissions: the permission manager page the
 * group names, or else the app's own details page in the system settings.
 */
class AppLauncher {

    private final Context context;
    private final List<Permission> permissions;

    AppLauncher(Context context, List<Permission> permissions) {
        this.context = context;
        this.permissions = permissions;
    }

    void launch() {
        String action = null;
        if (permissions != null && !permissions.isEmpty() && permissions.get(0).mPermissionApp != null) {
            action = permissions.get(0).mPermissionApp.a;
        }
        Intent intent = TextUtils.isEmpty(action)
                ? new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null))
                : new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            if (!TextUtils.isEmpty(action)) {
                Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(details);
                } catch (Exception ignored) {
                    // No page to open on this device.
                }
            }
        }
    }
}
