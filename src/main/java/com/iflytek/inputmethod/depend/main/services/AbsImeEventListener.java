package com.iflytek.inputmethod.depend.main.services;

/**
 * Receives the editor events of the input method; every callback does nothing unless overridden.
 */
public abstract class AbsImeEventListener {

    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
    }
}
