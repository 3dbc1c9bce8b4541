package com.iflytek.inputmethod.depend.mmp;

import android.content.Context;

/**
 * Warm-up of the mmp (web page) process. The X5 web core it would load is an outside SDK that is
 * not part of this build, so the system WebView is used as it is and there is nothing to warm up.
 */
public final class MmpUtils {

    private MmpUtils() {
    }

    public static void mmpPreInitX5(Context context, Object callback) {
    }

    public static void startMmpPreInitService(Context context) {
    }
}
