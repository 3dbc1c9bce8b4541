package com.iflytek.inputmethod.depend.datacollect.apm;

import android.content.Context;
import android.os.SystemClock;

import com.iflytek.common.util.log.Logging;

/**
 * Performance monitoring of the app. It is switched by the "apm_enable" flag of the apm_config
 * preferences (off unless set). Method traces time one step of the start-up at a time.
 */
public final class ApmHelper {

    private static final String TAG = "ApmHelper";
    static final String PREFERENCES = "apm_config";
    static final String KEY_ENABLE = "apm_enable";

    private static volatile Context sContext;
    private static volatile String sTraceName;
    private static volatile long sTraceStart;

    private ApmHelper() {
    }

    public static void initApm(Context context) {
        sContext = context;
    }

    public static boolean isEnableApm() {
        Context context = sContext;
        return context != null
                && context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_ENABLE, false);
    }

    public static void startMethodTrace(String methodName) {
        sTraceName = methodName;
        sTraceStart = SystemClock.uptimeMillis();
    }

    /** Ends the trace started last and logs how long it took. */
    public static void endMethodTrace() {
        String name = sTraceName;
        if (name == null) {
            return;
        }
        sTraceName = null;
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, name + " took " + (SystemClock.uptimeMillis() - sTraceStart) + " ms");
        }
    }
}
