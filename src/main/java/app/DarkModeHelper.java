package app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Follows the system's dark mode (Android 10 and later) for the theme adaptation: whether it is
 * on, and whether it changed since the adaptation last settled (resetState).
 */
class DarkModeHelper {

    private boolean darkMode;
    private boolean settledDarkMode;

    DarkModeHelper(Context context) {
        darkMode = isNight(context.getResources().getConfiguration());
        settledDarkMode = darkMode;
    }

    static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    private static boolean isNight(Configuration config) {
        return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    boolean isDarkMode() {
        return darkMode;
    }

    /** The system's dark mode differs from the one the adaptation settled on. */
    boolean needsAdapt() {
        return darkMode != settledDarkMode;
    }

    void onConfigurationChanged(Configuration newConfig) {
        darkMode = isNight(newConfig);
    }

    /** The adaptation settles on the current dark mode. */
    void resetState() {
        settledDarkMode = darkMode;
    }
}
