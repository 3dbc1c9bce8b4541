/*
 * Stand-in for the maker's vibration helper (com.iflytek.common.util.system), written from its
 * callers: vibrates the device's vibrator for the given milliseconds.
 */
package com.iflytek.common.util.system;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public final class VibrateUtils {

    private VibrateUtils() {
    }

    /** Vibrates for duration milliseconds. */
    public static void forceVibrate(Context context, long duration) {
        if (context == null || duration <= 0) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(duration);
        }
    }

    /** Vibrates for a key press of the given key type for duration milliseconds. */
    public static void vibrateKeyDown(Context context, int keyType, long duration) {
        forceVibrate(context, duration);
    }
}
