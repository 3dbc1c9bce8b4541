package com.iflytek.inputmethod.depend.datacollect.logutil;

import android.os.SystemClock;

/**
 * Times the pinyin decoding: the moment of the last key down starts the measured span.
 */
public final class PinYinCostLogUtils {

    private static long sKeyDownTime;

    private PinYinCostLogUtils() {
    }

    public static void recordKeyDownTime() {
        sKeyDownTime = SystemClock.uptimeMillis();
    }
}
