package com.iflytek.inputmethod.api.search.interfaces;

/**
 * Told when a view handed to IKbViewShow.showView is shown (with its size and screen position)
 * and when it goes away.
 */
public interface OnShowCallback {

    void onShow(int width, int height, int x, int y);

    void onDismiss();
}
