package com.iflytek.inputmethod.input.view.display.interfaces;

/**
 * Told of every touch on the keyboard, handwriting included.
 */
public interface OnAllTouchEventListener {

    void onAllTouchEvent();
}
