/*
 * An image view that is always given a thin border: init passes 0.33 through
 * DisplayUtils.convertDipOrPx as the width and the img_border color to
 * RoundCornerImageView.setBorder.
 */
package com.iflytek.inputmethod.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.R;

import com.iflytek.inputmethod.common.view.RoundCornerImageView;
import com.iflytek.inputmethod.depend.input.skin.DisplayUtils;

/**
 * 带边框，圆型ImageView
 */
public class FlyIMERoundCornerImageView extends RoundCornerImageView {

    public FlyIMERoundCornerImageView(Context context) {
        super(context);
        init();
    }

    public FlyIMERoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlyIMERoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this after super, so the border is applied however the view is
     * created.
     */
    private void init() {
        setBorder(DisplayUtils.convertDipOrPx(getContext(), 0.33f), getResources().getColor(R.color.img_border));
    }
}
