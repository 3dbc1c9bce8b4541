package com.iflytek.inputmethod.common.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's name for the support library's view pager, which does the work.
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
