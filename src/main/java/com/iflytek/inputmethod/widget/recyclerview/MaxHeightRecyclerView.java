/*
 * RecyclerView that can cap its own height. Once setMaxHeight gives a positive value, every
 * measure pass replaces the parent's height constraint with an AT_MOST spec of that size, so the
 * list grows with its content up to the cap.
 */
package com.iflytek.inputmethod.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MaxHeightRecyclerView extends RecyclerView {

    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @Description: 设置最大高度
     *
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // requestLayout applies the new cap on the next measure; a value of 0 or below restores
        // the parent's height spec.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int heightSpec1 = heightSpec;
        if (mMaxHeight > 0) {
            heightSpec1 = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec1);
    }
}
