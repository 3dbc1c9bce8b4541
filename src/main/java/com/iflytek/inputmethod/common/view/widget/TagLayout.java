/*
 * Shows a list of words as tappable tags that wrap into rows. setDatas builds one single-line
 * TextView per word, styled by whatever colour, size, background and press dimming were set before
 * it runs, so the setters must come first to affect the tags. onMeasure and onLayout walk the
 * children with the same rule: each tag goes left to right with an 8dp gap, and starts a new row
 * when it would pass the inner width, unless it is first in its row. Measuring adds up the row
 * heights to get the view's height, and layout places each child at the positions that walk gives.
 */
package com.iflytek.inputmethod.common.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A row-wrapping layout of text tags (such as search history words); a tap on a tag tells the
 * item click listener its index.
 */
public class TagLayout extends ViewGroup {

    /** Told the index of the tapped tag. */
    public interface TagItemClickListener {
        void itemClick(int index);
    }

    /**
     * Read when a tag is clicked, not when it is built, so it can be set or replaced after
     * setDatas.
     */
    private TagItemClickListener mListener;
    private ColorStateList mTextColor;
    private int mTextSizeSp = 14;
    /**
     * Zero means no background is set on the tags.
     */
    private int mBgRes;
    private boolean mPressChange;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemClickListener(TagItemClickListener listener) {
        mListener = listener;
    }

    public void setCostumedTextColor(ColorStateList colors) {
        mTextColor = colors;
    }

    public void setCostumedTextSize(int sizeSp) {
        mTextSizeSp = sizeSp;
    }

    public void setCostumedBg(int drawableRes) {
        mBgRes = drawableRes;
    }

    /** With pressChange, a tag dims while it is pressed. */
    public void setPressChange(boolean pressChange) {
        mPressChange = pressChange;
    }

    /** Replaces the tags with one per word; a null list clears them. */
    public void setDatas(List<String> words) {
        removeAllViews();
        if (words == null) {
            return;
        }
        int padH = dp(10);
        int padV = dp(4);
        for (int i = 0; i < words.size(); i++) {
            // Copied into a final local so each click listener reports its own tag's position.
            final int index = i;
            TextView tag = new TextView(getContext());
            tag.setText(words.get(i));
            tag.setSingleLine(true);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
            if (mTextColor != null) {
                tag.setTextColor(mTextColor);
            }
            if (mBgRes != 0) {
                tag.setBackgroundResource(mBgRes);
            }
            tag.setPadding(padH, padV, padH, padV);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(index);
                    }
                }
            });
            if (mPressChange) {
                tag.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, android.view.MotionEvent event) {
                        int action = event.getActionMasked();
                        if (action == android.view.MotionEvent.ACTION_DOWN) {
                            v.setAlpha(0.6f);
                        } else if (action == android.view.MotionEvent.ACTION_UP
                                || action == android.view.MotionEvent.ACTION_CANCEL) {
                            v.setAlpha(1f);
                        }
                        // Returning false lets the touch go on to the click listener, so a dimmed
                        // tag still calls itemClick.
                        return false;
                    }
                });
            }
            addView(tag);
        }
    }

    private int dp(int value) {
        // Rounds to whole pixels; at density 2.0, dp(10) gives 20 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int gap = dp(8);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // AT_MOST caps a tag at the inner width, and its height is left free.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test keeps a tag wider than the row from opening an empty row first. With
            // maxWidth 300, a 16 px gap and tags 120 px wide, the second tag ends at 256 and fits,
            // which sets x to 272; the third would end at 392, so it wraps.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // x includes the trailing gap, so the next check tests that tag's left edge plus its
            // width.
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // y is the top of the last row; with no tags the height is just the padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int gap = dp(8);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Must match the wrap rule in onMeasure, or the rows would not fit the measured
            // height.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
