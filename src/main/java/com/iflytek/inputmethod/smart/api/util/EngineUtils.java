package com.iflytek.inputmethod.smart.api.util;

/**
 * Helpers for the decoding engine's result flags.
 */
public final class EngineUtils {

    /** Flag bit of a candidate that spells out the whole decoded input. */
    private static final int FULL_MATCH = 0x00000001;

    private EngineUtils() {
    }

    /** True when the candidate with these flags matches the whole input. */
    public static boolean isFullMatch(int flags) {
        return containsValue(flags, FULL_MATCH);
    }

    /** True when every bit of value is set in flags. */
    public static boolean containsValue(int flags, int value) {
        return (flags & value) == value;
    }
}
