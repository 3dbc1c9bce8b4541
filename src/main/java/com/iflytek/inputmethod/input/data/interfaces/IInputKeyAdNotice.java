package com.iflytek.inputmethod.input.data.interfaces;

/**
 * The advertising notice shown on a keyboard key: told when input starts and when a keyboard
 * layout has been laid out, so it can place itself.
 */
public interface IInputKeyAdNotice {

    void onStartInput();

    void onLayoutFinish();
}
