/*
 * Stand-in for the maker's string utility library (com.iflytek.common.util.data): the members
 * that the project calls, written from their callers.
 */
package com.iflytek.common.util.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class StringUtils {

    /** Punctuation offered at the start of input, and the one offered after some text. */
    private static final String[] QUICK_SYMBOLS_START = {"，", "。", "？", "！", "、", "：", "；", "……", "~", "“”"};
    private static final String[] QUICK_SYMBOLS = {"。", "，", "？", "！", "~", "……", "、", "：", "；", "“”"};

    private StringUtils() {
    }

    public static ArrayList<String> getQuickSymbols(boolean start) {
        ArrayList<String> list = new ArrayList<>();
        for (String s : start ? QUICK_SYMBOLS_START : QUICK_SYMBOLS) {
            list.add(s);
        }
        return list;
    }

    /** True for a character of the CJK unified ideographs (basic block and extension A). */
    public static boolean isChineseChar(char c) {
        return (c >= '\u4e00' && c <= '\u9fa5') || (c >= '\u3400' && c <= '\u4db5');
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Keeps the first of each repeated element, in order; null stays null. */
    public static String[] removeSameElements(String[] array) {
        if (array == null) {
            return null;
        }
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (String s : array) {
            set.add(s);
        }
        return set.toArray(new String[0]);
    }

    public static String simpleJoin(List<Integer> list, String separator) {
        if (list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /** Splits and parses each part as an int; null for an empty string or a part that is no int. */
    public static int[] splitInt(String str, char separator) {
        String[] parts = splitString(str, separator);
        if (parts == null) {
            return null;
        }
        int[] values = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                values[i] = Integer.parseInt(parts[i].trim());
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return values;
    }

    public static String[] splitString(String str, char separator) {
        return splitString(str, String.valueOf(separator));
    }

    /**
     * Splits on the literal separator (no regular expression); empty parts are kept. Null for a
     * null or empty string.
     */
    public static String[] splitString(String str, String separator) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (TextUtils.isEmpty(separator)) {
            return new String[]{str};
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        int index;
        while ((index = str.indexOf(separator, start)) >= 0) {
            parts.add(str.substring(start, index));
            start = index + separator.length();
        }
        parts.add(str.substring(start));
        return parts.toArray(new String[0]);
    }
}
