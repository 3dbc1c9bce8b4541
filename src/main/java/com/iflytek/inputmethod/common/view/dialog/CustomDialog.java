package com.iflytek.inputmethod.common.view.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/**
 * A dialog whose positive button (android.R.id.button1) may also answer the Enter key of a
 * hardware keyboard, and whose height may be capped.
 */
public class CustomDialog extends android.app.Dialog {

    private boolean enterPositiveButton;
    private int maxContentHeight;

    public CustomDialog(Context context) {
        super(context);
    }

    public void setEnterPositiveButton(boolean enterPositiveButton) {
        this.enterPositiveButton = enterPositiveButton;
    }

    /** The dialog is at most this many pixels high; 0 leaves it as its content makes it. */
    public void setContentHeight(int maxHeight) {
        maxContentHeight = maxHeight;
        capHeight();
    }

    @Override
    protected void onStart() {
        super.onStart();
        capHeight();
    }

    private void capHeight() {
        Window window = getWindow();
        if (window == null || maxContentHeight <= 0) {
            return;
        }
        View decor = window.getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(window.getAttributes().width > 0 ? window.getAttributes().width
                : decor.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        if (decor.getMeasuredHeight() > maxContentHeight) {
            window.setLayout(window.getAttributes().width, maxContentHeight);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (enterPositiveButton && keyCode == KeyEvent.KEYCODE_ENTER) {
            View positive = findViewById(android.R.id.button1);
            if (positive != null && positive.isEnabled()) {
                positive.performClick();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
