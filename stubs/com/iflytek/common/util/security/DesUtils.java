/*
 * Stand-in for the maker's utility library (com.iflytek.common.util.security). Its only callers
 * decrypt the app's hidden URL list, whose data is not part of this build; no decoder for it is
 * written, so both calls give null, which the callers treat as "no URL list".
 */
package com.iflytek.common.util.security;

import java.io.InputStream;

public final class DesUtils {

    private DesUtils() {
    }

    public static byte[] desDecrypt(byte[] data, byte[] key) {
        return null;
    }

    public static String dencryptFileToString(InputStream in) {
        return null;
    }
}
