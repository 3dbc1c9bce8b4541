/*
 * Limits text to MAX_LENGTH characters for recording, and prefixes any cut text with a marker that
 * holds its full length.
 */
package com.iflytek.eagleeye.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Locale;

public class BigTextUtil {

    public static final int MAX_LENGTH = 1000;
    public static final String BIG_TEXT_FORMAT = "--big text:%d--\n";

    @Nullable
    public static String truncateText(@Nullable Object content) {
        if (content == null) {
            return null;
        }
        String text = content.toString();
        if (TextUtils.isEmpty(text)) {
            // Empty text is returned as it is, not turned into null.
            return text;
        }

        int length = text.length();
        if (length <= MAX_LENGTH) {
            return text;
        }

        StringBuilder sb = new StringBuilder();
        // Locale.US keeps the length in ASCII digits. For example, a 1500-character text becomes
        // "--big text:1500--\n" followed by its first 1000 characters.
        sb.append(String.format(Locale.US, BIG_TEXT_FORMAT, length));
        sb.append(text.substring(0, MAX_LENGTH));
        return sb.toString();
    }
}
