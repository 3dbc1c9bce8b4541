package app;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.iflytek.inputmethod.depend.config.settings.Settings;

/**
 * Side margins of a keyboard the user has made narrower: the pixels left free on each side at the
 * stored portrait or landscape width.
 */
public final class KeyboardWidthUtils {

    private KeyboardWidthUtils() {
    }

    /** The margin on each side in portrait, in pixels; 0 at full width. */
    public static int getPortMargin() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return margin(Math.min(metrics.widthPixels, metrics.heightPixels), Settings.getPortKeyboardWidth());
    }

    /** The margin on each side in landscape, in pixels; 0 at full width. */
    public static int getLandMargin() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return margin(Math.max(metrics.widthPixels, metrics.heightPixels), Settings.getLandKeyboardWidth());
    }

    private static int margin(int screenWidth, float widthScale) {
        if (widthScale <= 0f || widthScale >= 1f) {
            return 0;
        }
        return Math.round(screenWidth * (1f - widthScale) / 2f);
    }
}
