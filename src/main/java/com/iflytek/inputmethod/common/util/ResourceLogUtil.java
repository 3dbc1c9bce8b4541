package com.iflytek.inputmethod.common.util;

import android.content.res.AssetManager;

import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * What a failed layout inflation is logged with: the packages the asset manager reads its
 * resources from, and the memory of the process at that moment.
 */
public final class ResourceLogUtil {

    private ResourceLogUtil() {
    }

    /** The APK paths of the asset manager, or "unknown" where the platform does not tell them. */
    public static String obtainCurrentAssetPaths(AssetManager assets) {
        try {
            Method method = AssetManager.class.getMethod("getApkPaths");
            Object paths = method.invoke(assets);
            if (paths instanceof String[]) {
                return "AssetPaths:" + Arrays.toString((String[]) paths);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // the method is hidden on this platform
        }
        return "AssetPaths:unknown";
    }

    /** The process's heap: used, free and maximum, in bytes. */
    public static String obtainRuntimeExceptionLogs() {
        Runtime runtime = Runtime.getRuntime();
        long total = runtime.totalMemory();
        long free = runtime.freeMemory();
        return "Memory used:" + (total - free) + ", free:" + free + ", max:" + runtime.maxMemory();
    }
}
