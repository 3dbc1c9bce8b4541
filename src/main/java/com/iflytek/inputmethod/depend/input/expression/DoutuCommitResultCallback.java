package com.iflytek.inputmethod.depend.input.expression;

/**
 * Told whether a meme picture reached the editor, with the reason when it did not.
 */
public interface DoutuCommitResultCallback {

    void onCommitSuccess();

    void onCommitFail(String message);
}
