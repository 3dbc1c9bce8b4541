package com.iflytek.inputmethod.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.widget.CommonDialog;

import app.R;

/**
 * Builds the app's dialogs: alert and custom-view dialogs on {@link CommonDialog}, bare dialogs
 * around a ready view, and single-choice lists.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** An alert with one button. */
    public static Dialog createAlertDialog(Context context, CharSequence title, CharSequence message,
                                           CharSequence positiveText) {
        return createAlertDialog(context, title, message, null, positiveText);
    }

    /** An alert with one button that runs the listener. */
    public static Dialog createAlertDialog(Context context, CharSequence title, CharSequence message,
                                           DialogInterface.OnClickListener positiveListener,
                                           CharSequence positiveText) {
        return createAlertDialog(context, title, message, positiveText, positiveListener, null, null);
    }

    /** An alert with a positive and (when its text is given) a negative button. */
    public static Dialog createAlertDialog(Context context, CharSequence title, CharSequence message,
                                           CharSequence positiveText,
                                           DialogInterface.OnClickListener positiveListener,
                                           CharSequence negativeText,
                                           DialogInterface.OnClickListener negativeListener) {
        CommonDialog.Builder builder = new CommonDialog.Builder(context)
                .setTitle(title)
                .setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, closing(positiveListener));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    /**
     * Asks to turn on the accessibility service that sends memes into the chat: positive turns it
     * on, negative declines.
     */
    public static Dialog createAccessGuideDialog(Context context, final View.OnClickListener positive,
                                                 final View.OnClickListener negative) {
        return createAlertDialog(context, context.getString(R.string.doutu_access_guide_title),
                context.getString(R.string.doutu_access_guide_message),
                context.getString(R.string.doutu_access_guide_open),
                (dialog, which) -> positive.onClick(null),
                context.getString(R.string.doutu_access_guide_cancel),
                (dialog, which) -> negative.onClick(null));
    }

    /** A titled dialog whose body is the given view, with up to two buttons. */
    public static Dialog createCustomDialog(Context context, CharSequence title, View contentView,
                                            CharSequence positiveText,
                                            DialogInterface.OnClickListener positiveListener,
                                            CharSequence negativeText,
                                            DialogInterface.OnClickListener negativeListener) {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(17);
            titleView.setTextColor(Color.parseColor("#FF222222"));
            body.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(contentView);
        body.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CommonDialog.Builder builder = new CommonDialog.Builder(context).setView(body);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, closing(positiveListener));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    /** A cancelable dialog around the view; see {@link #createDialog(Context, View, boolean, boolean, boolean)}. */
    public static Dialog createDialog(Context context, View view, boolean fullScreen, boolean isFloat) {
        return createDialog(context, view, fullScreen, isFloat, true);
    }

    /**
     * A dialog holding only the view, on a clear background. Full screen fills the window; a
     * floating dialog is centred at the view's size and dims behind it, else it spans the width
     * at the bottom.
     */
    public static Dialog createDialog(Context context, View view, boolean fullScreen, boolean isFloat,
                                      boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detach(view);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            if (fullScreen) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else if (isFloat) {
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
            } else {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.BOTTOM;
            }
            window.setAttributes(params);
        }
        return dialog;
    }

    /** A dialog with no title whose view fills the whole window. */
    public static Dialog createCustomDialogWithoutTitleAndBgIsMatchParent(Context context, View view,
                                                                          boolean cancelable) {
        return createDialog(context, view, true, false, cancelable);
    }

    /** A single-choice list; the listener gets the picked index. */
    public static Dialog createSingleChoiceDialog(Context context, CharSequence title, CharSequence[] items,
                                                  int checkedItem, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, listener)
                .create();
    }

    /** A single-choice list of a string-array resource. */
    public static Dialog createSingleChoiceDialog(Context context, CharSequence title, int itemsArrayId,
                                                  int checkedItem, DialogInterface.OnClickListener listener) {
        return createSingleChoiceDialog(context, title, context.getResources().getTextArray(itemsArrayId),
                checkedItem, listener);
    }

    /** A single-choice list under a title and a message, with a positive and a negative button. */
    public static Dialog createSingleChoiceWithMessgeDialog(Context context, CharSequence title, CharSequence message,
                                                            CharSequence[] items, int checkedItem,
                                                            DialogInterface.OnClickListener itemListener,
                                                            DialogInterface.OnClickListener positiveListener,
                                                            DialogInterface.OnClickListener negativeListener) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        header.setPadding(pad, pad, pad, 0);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        header.addView(titleView);
        TextView messageView = new TextView(context);
        messageView.setText(message);
        header.addView(messageView);
        return new AlertDialog.Builder(context)
                .setCustomTitle(header)
                .setSingleChoiceItems(items, checkedItem, itemListener)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .create();
    }

    /**
     * CommonDialog leaves the positive button's dismiss to a given listener; these dialogs close
     * on their buttons, as their callers expect (one that dismisses itself too is unharmed).
     */
    private static DialogInterface.OnClickListener closing(DialogInterface.OnClickListener listener) {
        return listener == null ? null : (dialog, which) -> {
            listener.onClick(dialog, which);
            dialog.dismiss();
        };
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
