package com.iflytek.inputmethod.depend.input.aware;

/**
 * Told of what the input method commits for the input log: preC before composing text is
 * committed, c with each text that reaches the editor.
 */
public interface CmtAware {

    void c(String text);

    void preC();
}
