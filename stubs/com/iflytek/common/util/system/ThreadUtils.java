/*
 * Stand-in for the maker's thread helper (com.iflytek.common.util.system), written from its
 * callers: tells whether the calling thread is the main (UI) thread.
 */
package com.iflytek.common.util.system;

import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static boolean isUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
