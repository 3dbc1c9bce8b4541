/*
 * Declares the calls through which keyboard code asks one manager to show its own popups, picked
 * by an integer window type, and to show caller-built PopupWindow and Dialog objects, then to
 * close them again. Observers added here receive the window type when a popup is shown and no
 * argument on dismissal.
 */
package com.iflytek.inputmethod.common.view.popup;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.common.view.window.CommonPopupFrameLayout;

/**
 * Shows, tracks and closes the popup windows and dialogs of the input view, one at a time.
 */
public interface IPopupManager {

    void addPopupWindowObserver(OnPopupWindowObserver observer);

    /**
     * Counterpart of addPopupWindowObserver, taking the same observer type despite its different
     * name.
     */
    void removePopupVisibilityObserver(OnPopupWindowObserver observer);

    boolean showPopupWindow(int windowType);

    boolean showPopupWindow(int windowType, boolean animation);

    boolean showPopupWindow(int windowType, Bundle bundle);

    /**
     * Fullest form of showPopupWindow; the three overloads above each leave out the animation
     * flag, the bundle, or both.
     */
    boolean showPopupWindow(int windowType, boolean animation, Bundle bundle);

    /**
     * Names the window type to close, unlike the no-argument dismissPopupWindow below.
     */
    boolean dismissPopupWindow(int windowType);

    void releasePopupWindow(int windowType);

    boolean isDialogShowing();

    boolean isWindowShowing();

    boolean dismissPopupWindow();

    boolean dismissDialog();

    boolean dismissAll();

    /**
     * Takes the one window type to leave open.
     */
    boolean dismissAllExcludeWindowType(int windowType);

    boolean showDialog(Dialog dialog);

    boolean showDialog(Dialog dialog, boolean closePopup);

    boolean showAsDropDown(PopupWindow popupWindow, int xOffset, int yOffset);

    /**
     * The only showAsDropDown overload that also takes a window type.
     */
    boolean showAsDropDown(PopupWindow popupWindow, int windowType, int xOffset, int yOffset, PopupWindow.OnDismissListener listener);

    boolean showAsDropDown(PopupWindow popupWindow, int xOffset, int yOffset, PopupWindow.OnDismissListener listener);

    boolean showAtLocation(PopupWindow popupWindow, int gravity, int xOffset, int yOffset);

    boolean showAtLocation(PopupWindow popupWindow, int gravity, int xOffset, int yOffset, PopupWindow.OnDismissListener listener);

    /**
     * Unlike the two overloads above, these showAtLocation forms take the parent view explicitly.
     */
    boolean showAtLocation(View parent, PopupWindow popupWindow, int gravity, int xOffset, int yOffset, PopupWindow.OnDismissListener listener);

    boolean showAtLocation(View parent, PopupWindow popupWindow, int windowType, int gravity, int xOffset, int yOffset, PopupWindow.OnDismissListener listener);

    boolean showAtLocationFullScreen(View parent, PopupWindow popupWindow, int windowType, int gravity, int xOffset, int yOffset, PopupWindow.OnDismissListener listener);

    boolean showAtLocationUncontrolled(PopupWindow popupWindow, int gravity, int xOffset, int yOffset);

    /** Shows the container in a window of the input view's size; null when nothing was shown. */
    PopupWindow showInputViewSizeEqualPopup(CommonPopupFrameLayout container, boolean animation);

    PopupWindow showInputViewSizeEqualPopup(CommonPopupFrameLayout container, boolean animation, PopupWindow.OnDismissListener listener);

    int getShowingWindowType();

    void updateLayoutAreaForTheme(boolean blindNeeded);
}
