package com.iflytek.inputmethod.smart.api.util;

/**
 * Helpers for the decoding engine's result flags.
 */
public final class EngineUtils {

    private EngineUtils() {
    }

    /** True when every bit of value is set in flags. */
    public static boolean containsValue(int flags, int value) {
        return (flags & value) == value;
    }
}
