package com.iflytek.inputmethod.smart.api.interfaces;

/**
 * Where the decoder's input log goes, and which parts of it are wanted.
 */
public interface GeneralInputlogDelegate {

    boolean isInputlogOpen();

    boolean isHwrLogOpen();

    boolean isPinyinLogOpen();

    /** Control flags of the input log for the engine. */
    int inputlogCtrl();

    /** Adds a part of the log: its type, its text and the input it came from. */
    void appendLogPart(int type, String text, String input);
}
