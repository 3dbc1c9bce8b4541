package com.iflytek.common.util.system;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the maker's permission helper: whether the app holds a runtime permission.
 */
public final class RequestPermissionUtil {

    private RequestPermissionUtil() {
    }

    public static boolean checkPermission(Context context, String permission) {
        return context != null && permission != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
