package com.iflytek.inputmethod.depend.input.clipboard;

import android.app.Dialog;

/**
 * What the clipboard views ask of the keyboard: commit a clip, show a dialog without closing the
 * clipboard popup, close every popup, open the clipboard manager, the first-show flag, the panel
 * size and the night mode.
 */
public interface IClipBoardViewCallBack {

    void showDialogNotDismissPopWindow(Dialog dialog);

    void commitClipBoardContent(String text);

    void dismissAll();

    boolean isClipboardFirstShow();

    void jumpToManagerPage();

    void setClipBoardViewFirstShow();

    int getInputWidth();

    int getDisplayHeight();

    boolean isNightModeEnable();
}
