package com.iflytek.inputmethod.common.view.dialog;

/**
 * The ad that a dialog row or button carries; told when the user taps it.
 */
public interface AdCallback {

    void onAdClick();
}
