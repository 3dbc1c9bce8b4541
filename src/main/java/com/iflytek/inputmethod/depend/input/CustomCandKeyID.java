package com.iflytek.inputmethod.depend.input;

/**
 * The key codes of the custom candidate bar's items (the -23xx function keys such as the
 * assistant and symbol entries that the user places on the bar).
 */
public final class CustomCandKeyID {

    private static final int FIRST = -2399;
    private static final int LAST = -2300;

    private CustomCandKeyID() {
    }

    public static boolean isCustomCandKeyCode(int keyCode) {
        return keyCode >= FIRST && keyCode <= LAST;
    }
}
