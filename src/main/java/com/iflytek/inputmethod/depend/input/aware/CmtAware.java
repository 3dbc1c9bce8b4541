package com.iflytek.inputmethod.depend.input.aware;

/**
 * Told of what the input method commits: onCommit with each committed text, onPreCommit when text is about to
 * be committed from the composing line.
 */
public interface CmtAware {

    void onCommit(String text);

    void onPreCommit();
}
