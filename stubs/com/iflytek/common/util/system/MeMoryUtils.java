/*
 * Stand-in for the maker's memory helper (com.iflytek.common.util.system), written from its
 * callers: free and total RAM from Android's ActivityManager, this process's use from the runtime.
 */
package com.iflytek.common.util.system;

import android.app.ActivityManager;
import android.content.Context;

public final class MeMoryUtils {

    private MeMoryUtils() {
    }

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager am = context == null ? null
                : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        return info;
    }

    /** Free RAM of the device, in bytes. */
    public static long getLeftRam(Context context) {
        return memoryInfo(context).availMem;
    }

    /** Heap this process uses, in bytes. */
    public static long getProcessRam(Context context) {
        Runtime rt = Runtime.getRuntime();
        return rt.totalMemory() - rt.freeMemory();
    }

    /** Total RAM as /proc/meminfo gives it, in bytes (0 when it can't be read). */
    public static long getTotalRam() {
        java.io.BufferedReader reader = null;
        try {
            reader = new java.io.BufferedReader(new java.io.FileReader("/proc/meminfo"));
            String line = reader.readLine();
            if (line != null) {
                String digits = line.replaceAll("[^0-9]", "");
                if (!digits.isEmpty()) {
                    return Long.parseLong(digits) * 1024L;
                }
            }
        } catch (java.io.IOException | NumberFormatException e) {
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (java.io.IOException ignored) {
                }
            }
        }
        return 0;
    }
}
