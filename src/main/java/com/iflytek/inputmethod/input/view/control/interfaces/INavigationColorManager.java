package com.iflytek.inputmethod.input.view.control.interfaces;

import app.LayoutArea;

/**
 * Keeps the system navigation bar's colour in step with the keyboard: asked again after a
 * keyboard switch, and after each keyboard layout is laid out.
 */
public interface INavigationColorManager {

    void updateNavigationBackgroundColor();

    void onGetLayoutFinished(LayoutArea layoutArea);
}
