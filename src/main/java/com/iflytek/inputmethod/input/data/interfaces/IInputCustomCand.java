package com.iflytek.inputmethod.input.data.interfaces;

import app.CandidateDataReceiver;
import app.CustomCandHolder;

/**
 * The custom candidates of the input view: where their data goes, their holder and their scale.
 */
public interface IInputCustomCand {

    CandidateDataReceiver getCandidateDataReceiver();

    CustomCandHolder getCustomCandHolder();

    float getScale();

    void onStartInputView();
}
