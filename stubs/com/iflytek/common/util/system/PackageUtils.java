/*
 * Stand-in for the maker's utility library (com.iflytek.common.util.system), written from its
 * callers: facts about this process and installed packages, read from the Android framework.
 */
package com.iflytek.common.util.system;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.inputmethod.EditorInfo;

import java.util.List;

public final class PackageUtils {

    private static volatile String sProcessName;

    private PackageUtils() {
    }

    /** The name of the current process; the package name where the system tells none. */
    public static String getProcessName(Context context) {
        String name = sProcessName;
        if (name != null) {
            return name;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (name == null || name.isEmpty()) {
            name = findProcessName(context, android.os.Process.myPid());
        }
        if (name == null || name.isEmpty()) {
            name = context.getPackageName();
        }
        sProcessName = name;
        return name;
    }

    private static String findProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /** The pid of this app's process with the given name, or -1 when it is not running. */
    public static int getPid(Context context, String processName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (processName.equals(info.processName)) {
                    return info.pid;
                }
            }
        }
        return -1;
    }

    /** The package of the app that owns the edited field, or null. */
    public static String getAppPackageName(EditorInfo editorInfo) {
        return editorInfo == null ? null : editorInfo.packageName;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The version code of an installed package, or 0 when it is not installed. */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(String packageName, Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The target SDK of the named package, or of this app when that package is not found. */
    public static int getAppTargetVersion(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.targetSdkVersion;
        } catch (Exception e) {
            return context.getApplicationInfo().targetSdkVersion;
        }
    }

    /** The class name of the top activity of this app's front task, or null. */
    @SuppressWarnings("deprecation")
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
