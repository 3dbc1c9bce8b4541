package com.iflytek.inputmethod.depend.input.smartassistant;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * Where the smart assistant shows its views: the keyboard's top extent area, its size, and the
 * dialogs and new-line hints shown over the keyboard.
 */
public interface ISmartAssistantDisplay {

    /** A number that differs for each display instance. */
    long identifier();

    boolean showAssistant(View view, int mode, int width, int height, Bundle extra, OnDisplayCallback displayCallback);

    boolean dismissAssistant(View view);

    void onAssistantModeChanged(View view, int mode, int width, int height);

    void dispatchEvent(int event, Bundle extra);

    boolean canShowAssistant();

    int keyboardHeight();

    int keyboardWidth();

    void showLocationPermissionActivity();

    boolean showDialog(Dialog dialog, boolean dismissPopup);

    /** Shows the dialog without dismissing the open popup. */
    default boolean showDialog(Dialog dialog) {
        return showDialog(dialog, false);
    }

    void showNewLine(View view);

    void dismissNewLine(View view);

    boolean canLowRightShow();

    /** Told when a view given to showAssistant is shown or taken away. */
    interface OnDisplayCallback {

        void onShow(View view, Bundle extras);

        void onDismiss(View view, Bundle extras);
    }
}
