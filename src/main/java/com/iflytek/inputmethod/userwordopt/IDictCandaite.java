package com.iflytek.inputmethod.userwordopt;

/**
 * The speech-candidate dictionary engine: rewrites a recognized sentence from the user's words and
 * learns from what the user finally commits. T is what init and candidateUnInit report.
 */
public interface IDictCandaite<T> {

    String candidateFromSms(String originResult);

    void candidateInit();

    void userCommitResult(String commitResult);

    T candidateUnInit();

    T init();
}
