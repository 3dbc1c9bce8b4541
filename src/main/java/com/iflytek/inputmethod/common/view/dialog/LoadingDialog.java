/*
 * Builds its whole look in the constructor: a centred column of a spinner above one white text
 * line, on a translucent black rounded panel, in a window whose own background is cleared. The
 * text view is the only part kept after construction, so the setLoadingContent overloads can
 * change its text at any time, before or while the dialog shows.
 */
package com.iflytek.inputmethod.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.inputmethod.common.util.DeviceUtil;

/**
 * A small blocking dialog that spins while work runs, with a line of text under the spinner.
 * It keeps its default text until a caller sets one.
 */
public class LoadingDialog extends Dialog {

    private final TextView mContentView;

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView below, because Android rejects a window feature request
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DeviceUtil.dpToPxInt(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);
        // 0xCC000000 is black at about 80% alpha (0xCC of 0xFF) with 12dp corners; this panel, not
        // the window, gives the dialog its visible shape.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DeviceUtil.dpToPx(context, 12));
        root.setBackground(bg);
        root.addView(new ProgressBar(context), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.WHITE);
        mContentView.setTextSize(14);
        mContentView.setText(context.getString(app.R.string.common_loading));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DeviceUtil.dpToPxInt(context, 10);
        root.addView(mContentView, textParams);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Clears the default dialog frame so only the rounded panel shows around the content.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void setLoadingContent(String content) {
        mContentView.setText(content);
    }

    /**
     * Takes a string resource id, which the TextView resolves against its own context.
     */
    public void setLoadingContent(@StringRes int contentResId) {
        mContentView.setText(contentResId);
    }

    /** One flag for the back key and for touches outside. */
    public void setLoadingCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
