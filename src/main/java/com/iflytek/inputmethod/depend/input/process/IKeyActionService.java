package com.iflytek.inputmethod.depend.input.process;

/**
 * Lets other parts of the app send a key action (an action type and a key code, with optional
 * state and payload) into the keyboard's key processing, as if the key had been pressed.
 */
public interface IKeyActionService {
    boolean onKeyAction(int action, int keyCode);

    boolean onKeyAction(int action, int keyCode, int keyState, int extra);

    boolean onKeyAction(int action, int keyCode, int keyState, Object data, Object extra);
}
