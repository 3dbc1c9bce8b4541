package com.iflytek.inputmethod.depend.input.view;

/**
 * Layout of the keyboard on bezel-less screens: whether the keyboard is narrowed in landscape or
 * raised above the bottom edge in portrait, and by how much.
 */
public interface IBezelLessManager {

    boolean isLandscapeBezelLess();

    boolean isPortraitBezelLess();

    /** Width of the landscape keyboard as a fraction of the display width. */
    float getLandscapeScaleX();

    /** Space kept below the keyboard now, in pixels. */
    int getCurrentKeyboardBottomHeight();

    /** Space kept below the keyboard by default, in pixels. */
    int getDefaultKeyboardBottomHeight();

    /** Horizontal offset of the handwriting area, in pixels. */
    int getCurrentHandWriteOffsetX();
}
