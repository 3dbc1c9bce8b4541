/*
 * Static-only hook: start reads the app's debuggable flag and, when set, installs thread and VM
 * policies that detect every check and only log.
 */
package com.iflytek.inputmethod.depend.datacollect.apm;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;

/**
 * Turns on StrictMode, logging every violation, in debuggable builds only.
 */
public final class StrictModeHelper {

    private StrictModeHelper() {
    }

    public static void start(Context context) {
        // A zero flag bit leaves both policies unchanged.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        // Covers only the calling thread, so call start on the thread to be checked.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }
}
