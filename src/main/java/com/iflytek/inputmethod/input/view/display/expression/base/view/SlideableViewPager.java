package com.iflytek.inputmethod.input.view.display.expression.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the expression panels' pages (declared in their layouts).
 */
public class SlideableViewPager extends ViewPager {

    public SlideableViewPager(Context context) {
        super(context);
    }

    public SlideableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
