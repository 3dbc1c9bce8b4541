package com.iflytek.inputmethod.input.view.display.expression.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the expression panels' pages (declared in their layouts); its swiping between
 * pages can be switched off, e.g. while a page handles a drag itself.
 */
public class SlideableViewPager extends ViewPager {

    private boolean mSlideable = true;

    public SlideableViewPager(Context context) {
        super(context);
    }

    public SlideableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSlideable(boolean slideable) {
        mSlideable = slideable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mSlideable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSlideable && super.onTouchEvent(ev);
    }
}
