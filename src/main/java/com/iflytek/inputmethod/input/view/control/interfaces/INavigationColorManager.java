package com.iflytek.inputmethod.input.view.control.interfaces;

/**
 * Keeps the system navigation bar's colour in step with the keyboard: asked again after a
 * keyboard switch.
 */
public interface INavigationColorManager {

    void updateNavigationBackgroundColor();
}
