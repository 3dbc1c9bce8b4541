package com.iflytek.inputmethod.userwordopt;

/**
 * The user-word candidate engine: it picks candidates out of a message, learns from what the user
 * commits, and is set up and torn down around that; T is what init and uninit report.
 */
public interface IDictCandaite<T> {

    String candidateFromSms(String context);

    void candidateInit();

    void userCommitResult(String commitStr);

    T candidateUnInit();

    T init();
}
