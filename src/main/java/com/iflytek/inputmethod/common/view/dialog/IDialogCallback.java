package com.iflytek.inputmethod.common.view.dialog;

/**
 * Told when a dialog shows and which of its buttons is pressed.
 */
public interface IDialogCallback {

    void onDialogShow();

    void onPositiveBtnClick();

    void onNegativeBtnClick();
}
