package com.iflytek.inputmethod.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that grows with its content up to a maximum height and scrolls beyond it. Its
 * listener hears when the content is scrolled, and when the content fits under the maximum so
 * that there is nothing to scroll.
 */
public class MaxHeightScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll();
    }

    private int mMaxHeight;
    private OnScrollListener mListener;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A value of 0 or less means no limit. */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    public void setOnLessMaxHeightListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mMaxHeight > 0 && mListener != null && getChildCount() > 0) {
            View child = getChildAt(0);
            if (child.getMeasuredHeight() < mMaxHeight) {
                mListener.onScroll();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null && t != oldt) {
            mListener.onScroll();
        }
    }
}
