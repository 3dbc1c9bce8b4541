package com.iflytek.inputmethod.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the app's plain dialogs; they are returned unshown.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** A dialog with a title, a message and one button that calls positiveListener. */
    public static Dialog createAlertDialog(Context context, String title, String message,
                                           DialogInterface.OnClickListener positiveListener,
                                           String positiveButton) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, positiveListener)
                .create();
    }
}
