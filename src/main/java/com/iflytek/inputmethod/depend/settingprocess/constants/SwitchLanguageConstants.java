package com.iflytek.inputmethod.depend.settingprocess.constants;

import com.iflytek.inputmethod.depend.input.mode.LayoutType;

/**
 * The layout keys of the language-layout menu and the layouts they stand for. The rows follow
 * the string array switch_language_layout: pinyin nine keys, pinyin full keys, stroke,
 * half-screen handwriting, full-screen handwriting, English full keys and English nine keys.
 */
public final class SwitchLanguageConstants {

    private static final int METHOD_PINYIN = 0;
    private static final int METHOD_ENGLISH = 1;
    private static final int METHOD_STROKE = 2;
    private static final int METHOD_HANDWRITING = 3;

    /** Per row: key code, method, layout (mode slot 16L). */
    private static final int[][] ROWS = {
            {-1322, METHOD_PINYIN, 0},
            {-1323, METHOD_PINYIN, 1},
            {-1324, METHOD_STROKE, 3},
            {-1325, METHOD_HANDWRITING, 4},
            {-1326, METHOD_HANDWRITING, 5},
            {-1327, METHOD_ENGLISH, 1},
            {-1328, METHOD_ENGLISH, 0},
    };

    private SwitchLanguageConstants() {
    }

    /**
     * The layout type for a layout key. Keys of no row (the language layouts -2331 and -2373 and
     * the other pinyin variants) use the pinyin full keys.
     */
    public static int getLayoutType(int keyCode) {
        for (int[] row : ROWS) {
            if (row[0] == keyCode) {
                return LayoutType.getLayout(row[1], row[2], 0);
            }
        }
        return LayoutType.getLayout(METHOD_PINYIN, 1, 0);
    }

    /** The row of the current layout, so the dialog checks it; 0 when no Chinese row has it. */
    public static int getCurrentLayoutPosition(int layout) {
        for (int i = 0; i < ROWS.length; i++) {
            if (ROWS[i][1] != METHOD_ENGLISH && ROWS[i][2] == layout) {
                return i;
            }
        }
        return 0;
    }

    /** The layout key of a dialog row. */
    public static int getLayoutKey(int position) {
        return ROWS[Math.max(0, Math.min(position, ROWS.length - 1))][0];
    }
}
