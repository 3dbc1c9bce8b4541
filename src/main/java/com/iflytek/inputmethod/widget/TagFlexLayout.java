/*
 * Lays out child views left to right with a fixed gap after each one, and starts a new row when
 * the next child would cross the right padding. onMeasure and onLayout each run the same wrap test
 * on their own. onMeasure adds up row heights to find the total height. onLayout places each child
 * at the running x position, and starts each new row below the lowest child bottom (plus its
 * bottom margin) placed so far. The gap comes from the tagSpace attribute when the view is
 * inflated, and is 24 px otherwise.
 */
package com.iflytek.inputmethod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.R;

public class TagFlexLayout extends FrameLayout {

    /**
     * Gap in pixels added after every child, including the last one in a row. The one-argument
     * constructor keeps the 24 px default.
     */
    private float mTagSpacing = 24.0F;

    public TagFlexLayout(Context context) {
        super(context);
    }

    public TagFlexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
            R.styleable.TagFlexLayout, 0, 0);
        // getDimension returns pixels and falls back to the current field value when tagSpace is
        // absent.
        mTagSpacing = typedArray.getDimension(R.styleable.TagFlexLayout_tagSpace, mTagSpacing);
        typedArray.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();

        int paddingHorizontal = left + right;
        int paddingVertical = top + bottom;

        int currX = left;
        int currY = top;
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++){
            View child = getChildAt(i);
            if(child.getVisibility() == GONE){
                continue;
            }
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // Children are measured against the parent spec minus all padding, so a match_parent
            // child gets at most the content width.
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, paddingHorizontal, layoutParams.width);
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, paddingVertical, layoutParams.height);

            child.measure(widthSpec, heightSpec);
            int childWidth = child.getMeasuredWidth();
            // Only the top and bottom margins enter the row height; the measured width is used as
            // is, without horizontal margins.
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            lineHeight = Math.max(lineHeight, childHeight);

            // With width 300, no padding, a spacing of 24 and three 100 px children, currX is 124
            // after the first and 248 after the second, so the third (248+100 > 300) goes to a new
            // row.
            if(currX + childWidth + right > widthSize){
                //需要换行
                currX = left;
                currY += lineHeight;

                lineHeight = childHeight;
            }

            // The compound assignment truncates the float sum back to int.
            currX += childWidth + mTagSpacing;
        }

        // The height is the top of the last row plus that row's height; resolveSize then fits it
        // to the height spec.
        int contentHeight = currY + lineHeight;
        int measuredHeight = resolveSize(contentHeight, heightMeasureSpec);

        // The width is always the spec size, whatever the mode.
        setMeasuredDimension(widthSize, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;

        int currX = getPaddingLeft();
        int currY = getPaddingTop();
        int maxY = currY;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        for (int i = 0; i < getChildCount(); i++){
            View child = getChildAt(i);
            if(child.getVisibility() == View.GONE){
                continue;
            }

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Same test as in onMeasure, but against the width actually assigned, r - l.
            if(currX + childWidth + paddingRight > width){
                // 换行：新行从已布局子视图的最低处开始
                currX = paddingLeft;
                currY = maxY;
            }

            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();

            int cl = currX;
            int ct = currY + layoutParams.topMargin;
            int cr = cl + childWidth;
            int cb = ct + childHeight;

            // maxY tracks the lowest bottom edge plus bottom margin in the current layout pass;
            // the next row starts there.
            maxY = Math.max(maxY, cb + layoutParams.bottomMargin);

            child.layout(cl, ct, cr, cb);

            currX += childWidth + mTagSpacing;
        }
    }
}
