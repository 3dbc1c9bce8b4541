package com.iflytek.inputmethod.input.mode;

/**
 * Told of each input-mode change: the changed mode type bits and the value (or direction) set.
 */
public interface OnSimpleInputModeChangeListener {

    void onInputModeChange(long type, int direction);
}
