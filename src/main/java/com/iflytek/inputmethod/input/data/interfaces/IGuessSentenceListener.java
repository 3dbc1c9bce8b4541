package com.iflytek.inputmethod.input.data.interfaces;

/**
 * What the sentence guessing needs of the input method: the text already committed (up to a
 * length) to guess from, and sending a chosen guess to the editor.
 */
public interface IGuessSentenceListener {

    String getCommitText(int lenLimit);

    void sendText(String text);
}
