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

    /**
     * The word without the full-width sentence marks (comma, full stop, exclamation and question
     * mark) it starts with: "，你好" gives "你好". A word of marks only is left as it is.
     */
    public static String getFilterWord(String word) {
        if (word == null) {
            return null;
        }
        int start = 0;
        while (start < word.length() && "，。！？".indexOf(word.charAt(start)) >= 0) {
            start++;
        }
        return start < word.length() ? word.substring(start) : word;
    }

    /** True when every bit of value is set in flags. */
    public static boolean containsValue(int flags, int value) {
        return (flags & value) == value;
    }

    /** The word context bit of a word from the contacts dictionary. */
    private static final int CONTEXT_CONTACT = 0x0008;

    public static boolean isContactWord(int wordContext) {
        return containsValue(wordContext, CONTEXT_CONTACT);
    }

    /** The word without the correction tip the engine puts after it in brackets. */
    public static String removeErrTip(String word) {
        if (word == null) {
            return null;
        }
        int open = Math.max(word.lastIndexOf('('), word.lastIndexOf('\uff08'));
        if (open > 0 && (word.endsWith(")") || word.endsWith("\uff09"))) {
            return word.substring(0, open);
        }
        return word;
    }
}
