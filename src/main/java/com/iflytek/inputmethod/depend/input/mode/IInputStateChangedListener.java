package com.iflytek.inputmethod.depend.input.mode;

/**
 * An observer of the input state that a popup registers with the input mode manager.
 */
public interface IInputStateChangedListener {
}
