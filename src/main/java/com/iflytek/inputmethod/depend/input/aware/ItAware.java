package com.iflytek.inputmethod.depend.input.aware;

/**
 * Told of the function keys the user presses (code, the awareness type and a state), and of the
 * end of a session through finishS.
 * It is also the speech/multi-word input-log listener (SPAware) the speech key handler tells.
 */
public interface ItAware extends SPAware {

    void notifyKey(int keyCode, int type, int state);

    void finishS();
}
