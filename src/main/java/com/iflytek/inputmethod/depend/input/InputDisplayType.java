package com.iflytek.inputmethod.depend.input;

/**
 * The keyboard's display styles, as Settings.getInputDisplayStyle() stores them: the full-width
 * keyboard and the two single-hand keyboards.
 */
public final class InputDisplayType {

    public static final int NORMAL = 0;
    public static final int SINGLE_HAND_RIGHT = 1;
    public static final int SINGLE_HAND_LEFT = 2;

    private InputDisplayType() {
    }

    /** True for a single-hand style; the full-width style and unknown values are not. */
    public static boolean isValid(int style) {
        return style == SINGLE_HAND_RIGHT || style == SINGLE_HAND_LEFT;
    }
}
