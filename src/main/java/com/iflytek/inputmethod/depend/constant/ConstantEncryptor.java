package com.iflytek.inputmethod.depend.constant;

import android.content.Context;

/**
 * The app's hidden constants, kept encrypted and read by index. The encrypted table is not part
 * of this build, so no constant can be read: get answers null, which its callers treat as a
 * failed lookup.
 */
public final class ConstantEncryptor {

    private static volatile Context sContext;

    private ConstantEncryptor() {
    }

    public static void attach(Context context) {
        sContext = context;
    }

    public static String get(int index) {
        return null;
    }
}
