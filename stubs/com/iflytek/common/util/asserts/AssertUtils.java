/*
 * Stand-in for the maker's assertion helper (com.iflytek.common.util.asserts), written from its
 * callers: with debug logging on, a call off the main thread fails loudly.
 */
package com.iflytek.common.util.asserts;

import android.os.Looper;

import com.iflytek.common.util.log.Logging;

public final class AssertUtils {

    private AssertUtils() {
    }

    public static void isUIThread() {
        if (Logging.isDebugLogging() && Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("not on the UI thread: " + Thread.currentThread().getName());
        }
    }
}
