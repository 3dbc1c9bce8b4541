package com.iflytek.inputmethod.input.mode;

/**
 * The input method's own listener of mode changes: told before the panel changes, after mode
 * values changed, and when the changes need the engine to switch its mode.
 */
public interface OnInputModeChangeListener {

    void onBeforeInputPanelChange(int oldPannel, int newPannel);

    void onInputModeChange(long modeId, int modeValue);

    void onEngineModeChange(long mode);
}
