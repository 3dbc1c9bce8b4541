package com.iflytek.inputmethod.imecore.api.focus;

/**
 * Switches the key focus between the candidate lists that ask for it: the last one to request it
 * has it, and the service answers as that list.
 */
public interface InputFocusService extends InputFocus {

    void requestFocus(InputFocus focus);

    void releaseFocus(InputFocus focus);

    /** 0 while no candidate list has requested the key focus, 1 while one holds it. */
    int getFocusType();
}
