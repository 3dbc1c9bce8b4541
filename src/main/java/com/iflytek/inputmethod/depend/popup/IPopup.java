package com.iflytek.inputmethod.depend.popup;

/**
 * A popup that an IPopupCreator builds for the keyboard's popup container.
 */
public interface IPopup {
}
