package com.iflytek.inputmethod.depend.input.mode;

/**
 * Input-mode ids are single bits (4 = method, 16 = layout, 128 = case, ...), so a change can name
 * several at once; contain tells whether one of them is among them.
 */
public final class ModeType {

    private ModeType() {
    }

    /** True when every bit of modeType is set in modes. */
    public static boolean contain(long modes, long modeType) {
        return (modes & modeType) == modeType;
    }
}
