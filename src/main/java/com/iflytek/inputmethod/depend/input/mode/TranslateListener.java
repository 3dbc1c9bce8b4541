package com.iflytek.inputmethod.depend.input.mode;

/**
 * Told when a translation request starts, finishes, or fails before an answer came.
 */
public interface TranslateListener {

    void onTranslateStart();

    void onTranslateFinished();

    void onTranslateError();
}
