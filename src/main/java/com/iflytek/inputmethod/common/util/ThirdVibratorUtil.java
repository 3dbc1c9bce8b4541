package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Stand-in for the vendor vibration motors (a phone maker's linear or dual motor), which this
 * build has no driver for: no device reports such a motor, haptic feedback goes through the view,
 * and a dual-motor request falls back to the ordinary vibrator.
 */
public final class ThirdVibratorUtil {

    private ThirdVibratorUtil() {
    }

    public static boolean isThirdVibratorType(Context context) {
        return false;
    }

    public static boolean isSupportLenovoDualMotorVibrate(Context context) {
        return false;
    }

    public static boolean performHapticFeedback(View view, Context context) {
        return view != null && view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    public static void doLenovoDualMotorVibrate(Context context, boolean left, boolean landscape, int strength) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator() && strength > 0) {
            vibrator.vibrate(strength);
        }
    }
}
