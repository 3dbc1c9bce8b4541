/*
 * Lets a popup open, query, dismiss and release the input view's popup windows by type, and report
 * when its own windows show or are dismissed.
 */
package com.iflytek.inputmethod.depend.popup;

import android.os.Bundle;

/**
 * The popup windows of the input view, by window type.
 */
public interface InputViewManagerContext {

    boolean showPopupWindow(int windowType);

    boolean showPopupWindow(int windowType, Bundle extra);

    boolean isPopupWindowShow(int windowType);

    void dismissPopupWindow(int windowType);

    void releasePopupWindow(int windowType);

    void closeSearchCandidateWindow();

    void onServicePopupShow(int windowType);

    void onServicePopupDismiss(int windowType);
}
