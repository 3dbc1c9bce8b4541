package com.iflytek.inputmethod.common.util;

import android.app.Application;

/**
 * The running application, for code that has no context of its own. Set by FlyApp in onCreate.
 */
public final class AppUtil {

    private static volatile Application sApplication;

    private AppUtil() {
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
