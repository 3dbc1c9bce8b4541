package com.iflytek.inputmethod.depend.datacollect.apm;

import android.content.Context;

/**
 * Leak detection hook. The leak detection library belongs to debug builds and is not part of this
 * build, so nothing is installed.
 */
public final class LeakHelper {

    private LeakHelper() {
    }

    public static void initLeakCanary(Context context) {
    }
}
