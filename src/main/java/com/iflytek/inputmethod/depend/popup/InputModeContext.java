package com.iflytek.inputmethod.depend.popup;

import com.iflytek.inputmethod.depend.input.mode.IInputStateChangedListener;

/**
 * The input state (modes by key) and the panel switching, as a popup sees them.
 */
public interface InputModeContext {

    int get(long mode);

    void set(long mode, int value);

    void confirmSet(long mode, int value);

    void confirm();

    boolean hasHardKeyboard();

    boolean isLandScape();

    void addInputStateChangedObservers(IInputStateChangedListener listener);

    void removeInputStateChangedObservers(IInputStateChangedListener listener);

    int getInputLayout();

    void switchToInputPanel(int layout);

    void switchToLastPanel();
}
