package com.iflytek.inputmethod.common.view.popup;

/**
 * Told when the popup manager shows or closes its popup window.
 */
public interface OnPopupWindowObserver {

    void onPopupWindowShown(int windowType);

    void onPopupWindowDismiss();
}
