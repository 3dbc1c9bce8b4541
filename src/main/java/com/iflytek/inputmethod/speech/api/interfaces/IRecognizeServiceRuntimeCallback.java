package com.iflytek.inputmethod.speech.api.interfaces;

import com.iflytek.inputmethod.speech.api.entity.SmsResult;

/** What the recognizer asks the input side while a session runs. */
public interface IRecognizeServiceRuntimeCallback {
    String candidateEngineProcessResult(SmsResult engineResult, boolean isCandidateResult, int engineType, String result);

    String getText(boolean shouldReturnSpace);

    int[] getCursorInfo();

    boolean canRequestSemantic(String engineName);

    boolean isInAssistMode();
}
