package com.iflytek.inputmethod.common.util;

/**
 * Gives an empty StringBuilder to build a text in.
 */
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    public static StringBuilder obtain() {
        return new StringBuilder();
    }
}
