package com.iflytek.inputmethod.common.util;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a call within the interval of the last accepted one is refused.
 */
public final class ThrottleHelper {

    private static long sLastTime;

    private ThrottleHelper() {
    }

    /** True when the call comes within intervalMillis of the last accepted call, which it then drops. */
    public static synchronized boolean throttleWithInterval(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (sLastTime != 0 && now - sLastTime < intervalMillis) {
            return true;
        }
        sLastTime = now;
        return false;
    }
}
