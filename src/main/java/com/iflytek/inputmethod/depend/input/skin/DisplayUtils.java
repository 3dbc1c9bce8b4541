/*
 * Answers screen questions from the context's resources and, for the physical panel, from the
 * default display's real metrics. getRealDisplayMetrics falls back to the app metrics when no
 * display is reachable, so every real-size method still returns a value. getUiMode first takes
 * television, car and watch from the configuration's type bits. After that, a screen at least 600
 * dp across counts as fold or pad depending on its aspect ratio, and anything smaller is a phone.
 * getUiModeWithSetting and isSupportSingleHand build on that result, and the rest are independent
 * helpers.
 */
package com.iflytek.inputmethod.depend.input.skin;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * Screen sizes, dip conversion and the ui mode (values of app.UiModes) of the device.
 */
public final class DisplayUtils {

    /**
     * Mode codes returned by getUiMode; the doc comment ties them to app.UiModes, so their values
     * must stay in step with it.
     */
    private static final int UI_MODE_PHONE = 0;
    private static final int UI_MODE_PAD = 1;
    private static final int UI_MODE_TV = 2;
    private static final int UI_MODE_CAR = 3;
    private static final int UI_MODE_WEAR = 4;
    private static final int UI_MODE_FOLD = 5;

    /** Smallest width in dp from which a screen counts as large (a pad). */
    private static final int LARGE_SMALLEST_DP = 600;

    /** Share of the layout width that the one-handed keyboard keeps. */
    private static final float SINGLE_HAND_WIDTH_RATIO = 0.78f;

    /**
     * Only static helpers; instances are not allowed.
     */
    private DisplayUtils() {
    }

    public static int convertDipOrPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero before the cast truncates: at density 2.75, 10 dip gives 27.5
        // + 0.5 = 28, and -10 dip gives -27.5 - 0.5, which truncates to -28.
        return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
    }

    public static int getScreenWidth(Context context) {
        // App window metrics, which can exclude system bars; the real size comes from
        // getScreenRealWidth.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Real panel size including system decorations; when there is no WindowManager or default
     * display, it copies the resource metrics instead.
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm != null ? wm.getDefaultDisplay() : null;
        if (display != null) {
            display.getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    public static int getScreenRealWidth(Context context) {
        return getRealDisplayMetrics(context).widthPixels;
    }

    public static int getScreenRealHeight(Context context) {
        return getRealDisplayMetrics(context).heightPixels;
    }

    /** The shorter side of the real screen, whatever the orientation. */
    public static int getAbsRealScreenWidth(Context context) {
        DisplayMetrics metrics = getRealDisplayMetrics(context);
        // Example: 1080 x 2340 in either orientation gives 1080.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** Real screen size over the size the app is given (1 unless the display is scaled). */
    public static float getResolutionRatioLowToReal(Context context) {
        DisplayMetrics app = context.getResources().getDisplayMetrics();
        DisplayMetrics real = getRealDisplayMetrics(context);
        int low = Math.min(app.widthPixels, app.heightPixels);
        int high = Math.min(real.widthPixels, real.heightPixels);
        // Guards against dividing by zero when a size is unknown.
        if (low <= 0 || high <= 0) {
            return 1f;
        }
        // Example: an app short side of 1080 and a real short side of 1440 give 1.333.
        return high * 1f / low;
    }

    public static boolean isLandScape(Context context) {
        // Uses the configured orientation, while the overload below compares pixel sizes.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandScape(DisplayMetrics metrics) {
        return metrics.widthPixels > metrics.heightPixels;
    }

    public static int getSmallestDP(DisplayMetrics metrics) {
        int smallest = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Example: 1080 px at density 2.75 is 392.7, which rounds to 393 dp.
        return Math.round(smallest / metrics.density);
    }

    public static boolean isLargeSize(Context context) {
        // Same 600 dp threshold that getUiMode uses to look past the phone case.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= LARGE_SMALLEST_DP;
    }

    public static boolean isBelow10Inch(Context context) {
        DisplayMetrics metrics = getRealDisplayMetrics(context);
        // Physical inches from pixels over dpi: 1080/400 = 2.7 and 2340/400 = 5.85 give a diagonal
        // of about 6.44, which is below 10.
        double w = metrics.widthPixels / (double) metrics.xdpi;
        double h = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(w * w + h * h) < 10.0;
    }

    /** One-handed mode is offered on phone-sized screens only. */
    public static boolean isSupportSingleHand(Context context) {
        int uiMode = getUiMode(context);
        // && binds tighter than ||: this reads as phone, or as fold while not large.
        return uiMode == UI_MODE_PHONE || uiMode == UI_MODE_FOLD && !isLargeSize(context);
    }

    public static float getInputLayoutWidthRatio(Context context) {
        // A fixed 0.78 on every device, so a 1080 px layout keeps about 842 px.
        return SINGLE_HAND_WIDTH_RATIO;
    }

    public static int getUiMode(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // The mask keeps only the type bits and drops the night-mode bits that share the field;
        // television, car and watch win before any size test.
        switch (config.uiMode & Configuration.UI_MODE_TYPE_MASK) {
            case Configuration.UI_MODE_TYPE_TELEVISION:
                return UI_MODE_TV;
            case Configuration.UI_MODE_TYPE_CAR:
                return UI_MODE_CAR;
            case Configuration.UI_MODE_TYPE_WATCH:
                return UI_MODE_WEAR;
            default:
                break;
        }
        if (config.smallestScreenWidthDp >= LARGE_SMALLEST_DP) {
            // A fold opens to a near-square
            // screen; a pad keeps a wide one.
            DisplayMetrics metrics = getRealDisplayMetrics(context);
            int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
            int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            // Example: 2200 x 1920 gives 2200 < 2304, which is fold; 2560 x 1600 gives 2560 ≥
            // 1920, which is pad.
            return longSide < shortSide * 1.2f ? UI_MODE_FOLD : UI_MODE_PAD;
        }
        // Normal and other types under 600 dp all count as phone.
        return UI_MODE_PHONE;
    }

    /** The ui mode, where pad layouts apply only when the user enabled the pad adapter. */
    public static int getUiModeWithSetting(Context context) {
        int uiMode = getUiMode(context);
        // Only pad is downgraded here; fold, television, car and watch pass through unchanged.
        if (uiMode == UI_MODE_PAD && !Settings.isPadAdapterEnable()) {
            return UI_MODE_PHONE;
        }
        return uiMode;
    }
}
