/*
 * Stand-in for the maker's utility library (com.iflytek.common.util.system), written from its
 * callers: facts about the device, its screen and storage, read from the Android framework.
 * Screen sizes may be cached (setUseCache); a configuration change drops the cache.
 */
package com.iflytek.common.util.system;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.io.File;

public final class PhoneInfoUtils {

    private static volatile boolean sUseCache;
    private static volatile boolean sUseWindowManager;
    private static volatile int[] sCachedSize;

    private PhoneInfoUtils() {
    }

    public static void setUseCache(boolean useCache) {
        sUseCache = useCache;
        sCachedSize = null;
    }

    /** Screen sizes are read from the window manager's display rather than the resources. */
    public static void setUseWindowManager(boolean useWindowManager) {
        sUseWindowManager = useWindowManager;
        sCachedSize = null;
    }

    public static void setOnConfigurationChanged() {
        sCachedSize = null;
    }

    /** Width and height of the screen in the current orientation, in pixels. */
    public static void getScreenResolution(Context context, int[] size) {
        int[] cached = sCachedSize;
        if (sUseCache && cached != null) {
            size[0] = cached[0];
            size[1] = cached[1];
            return;
        }
        int width = 0;
        int height = 0;
        if (sUseWindowManager) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = manager == null ? null : manager.getDefaultDisplay();
            if (display != null) {
                Point point = new Point();
                display.getSize(point);
                width = point.x;
                height = point.y;
            }
        }
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        size[0] = width;
        size[1] = height;
        if (sUseCache) {
            sCachedSize = new int[]{width, height};
        }
    }

    public static int getScreenWidth(Context context) {
        int[] size = new int[2];
        getScreenResolution(context, size);
        return size[0];
    }

    public static int getScreenHeight(Context context) {
        int[] size = new int[2];
        getScreenResolution(context, size);
        return size[1];
    }

    /** The shorter side of the screen, whatever the orientation. */
    public static int getAbsScreenWidth(Context context) {
        int[] size = new int[2];
        getScreenResolution(context, size);
        return Math.min(size[0], size[1]);
    }

    /** The longer side of the screen, whatever the orientation. */
    public static int getAbsScreenHeight(Context context) {
        int[] size = new int[2];
        getScreenResolution(context, size);
        return Math.max(size[0], size[1]);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Landscape as the display measures now, without waiting for the configuration. */
    public static boolean isLandscapeImmediate(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager == null ? null : manager.getDefaultDisplay();
        if (display == null) {
            return isLandscape(context);
        }
        Point point = new Point();
        display.getSize(point);
        return point.x > point.y;
    }

    public static boolean hasHardKeyboard(Context context) {
        return hasHardKeyboard(context.getResources().getConfiguration());
    }

    /** The same, for the given configuration. */
    public static boolean hasHardKeyboard(Configuration configuration) {
        return configuration.keyboard != Configuration.KEYBOARD_NOKEYS
                && configuration.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    /** A full (26-letter) hardware keyboard that is out. */
    public static boolean has26HardKeyboard(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.keyboard == Configuration.KEYBOARD_QWERTY
                && configuration.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES;
    }

    public static int getTelephoneSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getTelephoneManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getTelephoneModel() {
        return Build.MODEL;
    }

    public static boolean isUnderKitKat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static boolean isOrAboveM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("huawei");
    }

    public static boolean isXiaoMiPad() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null
                && Build.MODEL.toLowerCase().contains("mi pad");
    }

    public static boolean isMotoA953() {
        return Build.MODEL != null && Build.MODEL.contains("A953");
    }

    public static boolean isMotoXT316() {
        return Build.MODEL != null && Build.MODEL.contains("XT316");
    }

    public static boolean is64BitProcess() {
        return android.os.Process.is64Bit();
    }

    /** Free space in MiB, of external storage when sdcard is true, else of the data partition. */
    public static int getAvailableSpace(boolean sdcard) {
        try {
            File dir = sdcard ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
            if (dir == null) {
                return 0;
            }
            StatFs stat = new StatFs(dir.getPath());
            return (int) (stat.getAvailableBytes() / 1024 / 1024);
        } catch (Exception e) {
            return 0;
        }
    }

    /** True when this app's front task shows an activity whose class name contains the name. */
    public static boolean isActivityRunFront(Context context, String activityName) {
        String top = PackageUtils.getTopActivity(context);
        return top != null && top.contains(activityName);
    }

    public static void setMotionEventSplittingEnabled(View view, boolean enabled) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setMotionEventSplittingEnabled(enabled);
        }
    }

    /** The same for the view and every view group below it. */
    public static void dispatchSetMotionEventSplittingEnabled(View view, boolean enabled) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            group.setMotionEventSplittingEnabled(enabled);
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatchSetMotionEventSplittingEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
