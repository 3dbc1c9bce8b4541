package com.iflytek.inputmethod.input.mode;

/**
 * Told when a mode change needs the input method to re-evaluate its fullscreen mode.
 */
public interface OnFullscreenModeChangeListener {

    void updateFullscreenMode();
}
