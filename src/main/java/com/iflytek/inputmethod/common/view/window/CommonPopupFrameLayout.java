package com.iflytek.inputmethod.common.view.window;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of a popup shown over the input view. On a separated (split) keyboard it keeps a small
 * margin on the side that faces the other half.
 */
public class CommonPopupFrameLayout extends FrameLayout {

    private boolean separateEnable;
    private boolean separateRight;
    private int separateMargin;

    public CommonPopupFrameLayout(Context context) {
        super(context);
        initView();
    }

    public CommonPopupFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonPopupFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Builds the panel's views; runs in the constructor, before a subclass's constructor body. */
    public void initView() {
    }

    /**
     * @param enable whether the keyboard is split
     * @param right  whether this popup belongs to the right half
     * @param margin gap kept towards the other half, in pixels
     */
    public void setSeparateEnable(boolean enable, boolean right, int margin) {
        int oldLeft = separateEnable && separateRight ? separateMargin : 0;
        int oldRight = separateEnable && !separateRight ? separateMargin : 0;
        separateEnable = enable;
        separateRight = right;
        separateMargin = Math.max(0, margin);
        int newLeft = enable && right ? separateMargin : 0;
        int newRight = enable && !right ? separateMargin : 0;
        setPadding(getPaddingLeft() - oldLeft + newLeft, getPaddingTop(),
                getPaddingRight() - oldRight + newRight, getPaddingBottom());
    }
}
