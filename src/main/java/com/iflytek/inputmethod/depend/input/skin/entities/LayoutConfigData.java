package com.iflytek.inputmethod.depend.input.skin.entities;

/**
 * The keyboard layout sets: the initial one ships with the input method.
 */
public final class LayoutConfigData {

    /** The layout set in the input method's own assets. */
    private static final int INITIAL_LAYOUT_SET_ID = 1;

    private LayoutConfigData() {
    }

    public static int getInitialLayoutSetId() {
        return INITIAL_LAYOUT_SET_ID;
    }
}
