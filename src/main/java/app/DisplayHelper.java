package app;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The display the keyboard is laid out for: its size and density, read when the input method
 * starts and again when the configuration changes.
 */
public final class DisplayHelper {

    private static volatile int widthPixels;
    private static volatile int heightPixels;
    private static volatile float density = 1f;
    private static volatile int orientation = Configuration.ORIENTATION_UNDEFINED;

    private DisplayHelper() {
    }

    public static void init(Context context) {
        read(context, context.getResources().getConfiguration());
    }

    public static void onConfigurationChanged(Context context, Configuration configuration) {
        read(context, configuration);
    }

    private static void read(Context context, Configuration configuration) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        density = metrics.density;
        if (configuration != null) {
            orientation = configuration.orientation;
        }
    }
}
