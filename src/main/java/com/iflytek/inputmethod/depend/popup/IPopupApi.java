package com.iflytek.inputmethod.depend.popup;

/**
 * What a popup of the popup container offers to others, by popup type (for example the translate
 * popup's state).
 */
public interface IPopupApi {
}
