package app;

import android.content.Context;

/**
 * Holds the application from the first moment of attachBaseContext, for code that runs before
 * onCreate.
 */
public final class BaseContextHolder {

    private static volatile Context sContext;

    private BaseContextHolder() {
    }

    public static void attach(Context context) {
        sContext = context;
    }
}
