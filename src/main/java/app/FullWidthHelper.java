package app;

import android.content.Context;

/**
 * Whether the keyboard stands apart from the screen's bottom edge (the system's floating keyboard
 * is on), where the emoji panel shows no first-use guide.
 */
public final class FullWidthHelper {

    private FullWidthHelper() {
    }

    public static boolean isFullWidth() {
        Context context = AppContextHolder.getAppContext();
        return context != null && VideoModeUtils.isFloatImeKeyboardOn(context);
    }
}
