/*
 * Checks a runtime permission for the given context.
 */
package app;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 主要功能： 权限相关工具
 */
public class PermissionUtils {
    @TargetApi(23)
    public static boolean hasPermission(Context context, String permission) {
        // Below API 23, the two location permissions are reported as not held and every other
        // permission as held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return !Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                    && !Manifest.permission.ACCESS_FINE_LOCATION.equals(permission);
        } else {
            try {
                // An exception from the check falls through to false.
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
            }
        }
        return false;
    }
}
