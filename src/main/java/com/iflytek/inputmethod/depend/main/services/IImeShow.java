package com.iflytek.inputmethod.depend.main.services;

import com.iflytek.inputmethod.depend.main.services.ime.ShowService;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.iflytek.inputmethod.share.IShareListener;

/**
 * The input method's showing service: dialogs, popups, toasts and activities started above the
 * keyboard window. The main bundle publishes it under this interface's name.
 */
public interface IImeShow extends ShowService {

    /** Shows a dialog over the keyboard; popups are dismissed first. Returns whether it shows. */
    boolean showDialog(Dialog dialog);

    /** Shows a dialog over the keyboard; popups are dismissed first when dismissPopup is set. */
    boolean showDialog(Dialog dialog, boolean dismissPopup);

    /** Shows a dialog and leaves the open popup window in place. */
    boolean showDialogNotDismissPopWindow(Dialog dialog);

    boolean isDialogShowing();

    boolean isPopShowing();

    /** Shows the popup of the given type; returns whether it shows. */
    boolean showPopup(int popupType, int from);

    boolean showPopup(int popupType, int from, Bundle extra);

    void dismissPopup(int popupType, int from);

    /** Shows the view in a popup of the keyboard's size; null when there is no keyboard window. */
    PopupWindow showInputViewSizeEqualPopup(View contentView, boolean focusable,
                                            PopupWindow.OnDismissListener dismissListener);

    void showToastTip(int resId);

    void showToastTip(String text);

    void launchActivity(Intent intent);

    /** Opens the settings screen given by the launch code, with its extras. */
    void lanchSettings(Bundle extras, int launchCode);

    void launchPrivacyDialog(Context context);

    void showSystemSwitcherDialog();

    void showLocationPermissionActivity(Context context);

    void showSharePopupWindow(Context context, String title, String text, String description,
                              String imageUrl, String url, boolean shareImage, boolean onlyImage,
                              IShareListener listener);
}
