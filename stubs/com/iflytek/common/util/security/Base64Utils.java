/*
 * Stand-in for the maker's Base64 helper (com.iflytek.common.util.security), written from its
 * callers: standard Base64 without line breaks, through Android's codec.
 */
package com.iflytek.common.util.security;

import android.util.Base64;

public final class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
