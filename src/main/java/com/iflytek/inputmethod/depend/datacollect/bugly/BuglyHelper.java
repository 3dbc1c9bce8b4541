package com.iflytek.inputmethod.depend.datacollect.bugly;

import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

/**
 * Whether crash reporting runs in this process.
 */
public final class BuglyHelper {

    private BuglyHelper() {
    }

    public static boolean isBuglyOpen() {
        return CrashHelper.isCrashCollectOpen();
    }
}
