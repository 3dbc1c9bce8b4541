package com.iflytek.inputmethod.input.view.control.interfaces;

/**
 * How the input view is shown right now: orientation, keyboard form and the composing line.
 */
public interface DisplayCallback {

    boolean isScreenLandscape();

    boolean isSeparateKeyboard();

    boolean isInFloatMode();

    boolean isBothHandsStyle();

    boolean isComposingEmpty();

    boolean isCandidateEmpty();

    int getComposingHeight();

    float getComposingHeightScale();
}
