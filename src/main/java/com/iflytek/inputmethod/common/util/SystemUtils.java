package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/**
 * Facts about the system the input method runs on.
 */
public final class SystemUtils {

    private SystemUtils() {
    }

    /**
     * The package of the default home screen app, or null when there is none, or only the
     * chooser that asks the user for one.
     */
    public static String getLauncherPackageName(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return null;
        }
        ActivityInfo activity = info.activityInfo;
        if ("android".equals(activity.packageName)) {
            return null;
        }
        return activity.packageName;
    }
}
