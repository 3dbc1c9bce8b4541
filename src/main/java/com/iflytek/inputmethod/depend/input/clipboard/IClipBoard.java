package com.iflytek.inputmethod.depend.input.clipboard;

import android.view.inputmethod.EditorInfo;

/**
 * The clipboard service the input bundle publishes under this interface's name.
 */
public interface IClipBoard {

    /** 1 when the clipboard history is on. */
    int getClipBoardStatus();

    void setClipBoardStatus(int status);

    /** The editor that the input method is attached to now. */
    EditorInfo getEditorInfo();
}
