/*
 * Holds one static application Context. setAppContext stores context.getApplicationContext()
 * rather than the context passed in, and null clears it, so getAppContext may return null.
 */
package app;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * 全局应用 Context 持有者
 */
public class AppContextHolder {

    private static Context appContext;

    static void setAppContext(@Nullable Context context) {
        if (context == null) {
            appContext = null;
            return;
        }
        appContext = context.getApplicationContext();
    }

    @Nullable
    public static Context getAppContext() {
        return appContext;
    }
}
