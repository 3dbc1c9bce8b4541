package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Device facts and unit conversions that views and dialogs need: dp/px by the display density,
 * the screen height, the brand, and whether the first-run setup of the device is done.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        return (int) (dpToPx(context, dp) + 0.5f);
    }

    public static float pxToDp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static Drawable compatGetDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** True when the device's brand or manufacturer is one of the given names (case ignored). */
    public static boolean isInBrand(String... brands) {
        if (brands == null) {
            return false;
        }
        for (String brand : brands) {
            if (brand != null && (brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER))) {
                return true;
            }
        }
        return false;
    }

    /** False while the device is still in its first-run setup. */
    public static boolean isDeviceProvisioned(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) != 0;
    }
}
