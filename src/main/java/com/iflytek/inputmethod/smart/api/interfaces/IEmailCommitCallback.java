package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * Completes e-mail addresses while they are typed.
 */
public interface IEmailCommitCallback {

    /** Handles the key when it completes an address; returns whether it did. */
    boolean handleMatchEmailFun(int keyCode);

    /** Keeps the domain of the address just committed for later completions. */
    void saveUserEmailSuffix();
}
