package com.iflytek.inputmethod.depend.input;

/**
 * Groups of the keyboard's negative function key codes, as the key handlers dispatch them.
 */
public final class KeyCode {

    /** The keys that open the symbol panel, each with the symbol id FunctionKeyHandler gives it. */
    private static final int[] SYMBOL_SWITCH_KEYS = {-2380, -2379, -2372, -2369, -1220, -1205, -1203, -1200};

    /** The emoji panel key. */
    private static final int KEYCODE_EMOTICON = -1049;

    private KeyCode() {
    }

    /** The candidate bar's own keys (notice, menu, share, update...) are the small codes -2 to -99. */
    public static boolean isCandKey(int keyCode) {
        return keyCode <= -2 && keyCode >= -99;
    }

    public static boolean isEmoticonKey(int keyCode) {
        return keyCode == KEYCODE_EMOTICON;
    }

    public static boolean isSymbolSwitchKey(int keyCode) {
        for (int key : SYMBOL_SWITCH_KEYS) {
            if (key == keyCode) {
                return true;
            }
        }
        return false;
    }
}
