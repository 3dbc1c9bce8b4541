package com.iflytek.inputmethod.depend.input.aware;

/**
 * Told of what the input method commits: c with each committed text, preC when text is about to
 * be committed from the composing line.
 */
public interface CmtAware {

    void c(String text);

    void preC();
}
