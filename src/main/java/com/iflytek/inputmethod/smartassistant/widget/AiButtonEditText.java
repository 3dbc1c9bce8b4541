package com.iflytek.inputmethod.smartassistant.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.iflytek.inputmethod.common.view.widget.ClearableEditText;

/**
 * The assistant's search box: a clearable edit box on a rounded background whose fill is the
 * round colour and whose outline takes the normal or the focused state colour.
 */
public class AiButtonEditText extends ClearableEditText {

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mNormalStateColor;
    private int mFocusedStateColor;

    public AiButtonEditText(Context context) {
        super(context);
        init();
    }

    public AiButtonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AiButtonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackground(mBackground);
    }

    public void setRoundColor(int color) {
        mBackground.setColor(color);
    }

    /** The outline colour when the box is not focused, and when it is. */
    public void setStateColors(int normalColor, int focusedColor) {
        mNormalStateColor = normalColor;
        mFocusedStateColor = focusedColor;
        applyStroke();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        applyStroke();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBackground.setCornerRadius(h / 2f);
    }

    private void applyStroke() {
        int width = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        mBackground.setStroke(width, isFocused() ? mFocusedStateColor : mNormalStateColor);
    }
}
