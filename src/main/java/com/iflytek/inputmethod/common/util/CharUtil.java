package com.iflytek.inputmethod.common.util;

import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Character helpers: Chinese character test, length-limited display text, UTF-8 check.
 */
public final class CharUtil {

    private CharUtil() {
    }

    /** True for a CJK unified ideograph (basic block and extension A). */
    public static boolean isChineseCharacter(char c) {
        return (c >= '\u4E00' && c <= '\u9FFF') || (c >= '\u3400' && c <= '\u4DBF');
    }

    /** text cut to at most limit characters, with ending appended when it was cut. */
    public static String getStringWithLimitLength(String text, int limit, String ending) {
        if (text == null || text.length() <= limit) {
            return text;
        }
        return text.substring(0, limit) + (ending == null ? "" : ending);
    }

    /** True when text is non-empty and every character of it can be written as UTF-8. */
    public static boolean isTextUTF8(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
        return encoder.canEncode(text);
    }
}
