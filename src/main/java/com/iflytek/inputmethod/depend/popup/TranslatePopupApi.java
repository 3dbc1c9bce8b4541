package com.iflytek.inputmethod.depend.popup;

/**
 * The text-translate popup as the popup container hands it out; its state is 1 while it takes the
 * typed text itself.
 */
public interface TranslatePopupApi extends IPopupApi {

    int getState();
}
