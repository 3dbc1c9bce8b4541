package com.iflytek.inputmethod.depend.input.color;

/**
 * Told when the theme's main colours change.
 */
public interface MainColorChangeListener {

    void onThemeMainColorChanged(MainColors mainColors);
}
