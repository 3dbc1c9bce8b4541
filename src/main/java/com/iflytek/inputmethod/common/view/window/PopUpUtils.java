package com.iflytek.inputmethod.common.view.window;

import android.os.Build;
import android.widget.PopupWindow;

/**
 * Window settings of the keyboard's popups.
 */
public final class PopUpUtils {

    private PopUpUtils() {
    }

    /** The window type the popup is shown with, e.g. 1002 for a sub-panel of its parent. */
    public static void setPopUpLayoutType(PopupWindow popupWindow, int layoutType) {
        if (popupWindow != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popupWindow.setWindowLayoutType(layoutType);
        }
    }
}
