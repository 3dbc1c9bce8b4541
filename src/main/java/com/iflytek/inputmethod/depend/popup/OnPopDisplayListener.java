package com.iflytek.inputmethod.depend.popup;

/**
 * Told when a popup of the given type is shown over the keyboard and when it hides.
 */
public interface OnPopDisplayListener {

    void onPopShow(int popType);

    void onPopHide(int popType);
}
