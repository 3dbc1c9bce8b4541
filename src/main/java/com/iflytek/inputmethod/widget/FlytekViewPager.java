/*
 * A ViewPager with a switch for user input. When mIsUserInputEnable is false, touch handling,
 * interception and horizontal scroll checks all report false. Page changes made from code are not
 * affected by the switch.
 */
package com.iflytek.inputmethod.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FlytekViewPager extends ViewPager {
    private boolean mIsUserInputEnable = true;

    public FlytekViewPager(Context context) {
        super(context);
    }

    public FlytekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isUserInputEnable() {
        return mIsUserInputEnable;
    }

    public void setUserInputEnable(boolean userInputEnable) {
        this.mIsUserInputEnable = userInputEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && short-circuits, so when input is disabled super is never called and the pager
        // sees no touches.
        return isUserInputEnable() && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return isUserInputEnable() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returning false tells parents and nested scrolling code that the pager cannot scroll, so
        // swipes pass to them.
        return isUserInputEnable() && super.canScrollHorizontally(direction);
    }
}
