package com.iflytek.inputmethod.depend.popup;

/**
 * The doutu association popup (pictures offered for the typed text) as the popup container hands
 * it out.
 */
public interface DoutuLianXiangPopupApi extends IPopupApi {

    /** Loads the pictures for the current text again. */
    void refresh();
}
