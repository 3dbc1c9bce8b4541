/*
 * Shows one single-line, wrap-content label holding a fixed search string, placed in a horizontal
 * layout with its content centred vertically. init only stores the input data, listeners and view
 * params it is given. updateSize records the line's width and height, and sets the height as the
 * label's minimum right away. refresh then applies both stored values to the label and redraws it.
 */
package com.iflytek.inputmethod.input.view.display.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.inputmethod.depend.input.view.InputViewParams;
import com.iflytek.inputmethod.input.data.interfaces.InputData;
import com.iflytek.inputmethod.input.process.OnKeyActionListener;
import com.iflytek.inputmethod.input.process.OnKeyHoverActionListener;

import app.R;

/**
 * The search entry shown on the smart line: one label, sized to the candidate line's height.
 */
public class NewLineSearchView extends LinearLayout {

    private final TextView label;
    @Nullable
    private InputData inputData;
    @Nullable
    private OnKeyActionListener keyActionListener;
    @Nullable
    private OnKeyHoverActionListener keyHoverListener;
    @Nullable
    private InputViewParams viewParams;
    private int lineWidth;
    private int lineHeight;

    public NewLineSearchView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        label = new TextView(context);
        label.setSingleLine(true);
        label.setText(R.string.quotation_new_line_search);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void init(InputData inputData, OnKeyActionListener keyActionListener,
            OnKeyHoverActionListener keyHoverListener, InputViewParams viewParams) {
        this.inputData = inputData;
        this.keyActionListener = keyActionListener;
        this.keyHoverListener = keyHoverListener;
        this.viewParams = viewParams;
    }

    /** Takes the input width and the candidate line's height; the label fills the height. */
    public void updateSize(int width, int height) {
        lineWidth = width;
        lineHeight = height;
        // A negative height is clamped to 0, so the label never gets a negative minimum height.
        label.setMinHeight(Math.max(0, height));
        requestLayout();
    }

    /** Lays the label out again at the size last given. */
    public void refresh() {
        // The label may take at most half the line: a width of 1080 gives a cap of 540. A width of
        // 0 or less, as before updateSize has run, leaves the label uncapped.
        label.setMaxWidth(lineWidth > 0 ? lineWidth / 2 : Integer.MAX_VALUE);
        label.setMinHeight(Math.max(0, lineHeight));
        invalidate();
    }
}
