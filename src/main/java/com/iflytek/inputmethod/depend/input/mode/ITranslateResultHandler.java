package com.iflytek.inputmethod.depend.input.mode;

import com.iflytek.inputmethod.depend.translate.TranslateResult;

/**
 * Receives the outcome of a translation request.
 */
public interface ITranslateResultHandler {

    void handleTranslateResult(TranslateResult result);
}
