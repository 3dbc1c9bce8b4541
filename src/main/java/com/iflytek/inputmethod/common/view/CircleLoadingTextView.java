/*
 * showLoading saves the current text, blanks the label and schedules mStepTask. While mLoading is
 * true, that task advances mStep modulo three and reposts itself every mUpdateInterval. onDraw
 * paints three dots centred in the view, with the dot at index mStep in the strong colour.
 * showText stops the task and puts text back. Detaching cancels the posted task, and attaching
 * restarts it while loading is on.
 */
package com.iflytek.inputmethod.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text label that can turn into a row of three loading dots. In the loading state the dots are
 * drawn in the weak colour with one dot in the strong colour, moving one step every interval.
 */
public class CircleLoadingTextView extends TextView {

    private static final int DOT_COUNT = 3;

    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These defaults apply until init is called. The interval is in milliseconds, and the radius
     * and gap are in pixels.
     */
    private long mUpdateInterval = 300;
    private int mDotRadius = 6;
    private int mDotColor = 0xFF3F7FFF;
    private int mWeakDotColor = 0x663F7FFF;
    private boolean mLoading;
    private int mStep;
    /**
     * The text restored by showText(). It is captured only on the first showLoading when none was
     * set, and is never cleared afterwards.
     */
    private CharSequence mNotLoadingText;

    private final Runnable mStepTask = new Runnable() {
        @Override
        public void run() {
            // A run that was already queued when loading stopped does nothing and does not repost.
            if (!mLoading) {
                return;
            }
            // The highlight cycles 0, 1, 2, 0.
            mStep = (mStep + 1) % DOT_COUNT;
            invalidate();
            postDelayed(this, mUpdateInterval);
        }
    };

    public CircleLoadingTextView(Context context) {
        this(context, null);
    }

    public CircleLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A running cycle keeps its pending post; the new interval takes effect from the next repost.
     */
    public void init(long updateIntervalMills, int dotRadius, int dotColor, int weakDotColor) {
        mUpdateInterval = updateIntervalMills;
        mDotRadius = dotRadius;
        mDotColor = dotColor;
        mWeakDotColor = weakDotColor;
        invalidate();
    }

    /** Shows the given text in place of the dots. */
    public void showText(CharSequence text) {
        stopLoading();
        setText(text);
    }

    /** Shows the text set by setNotLoadingText, or keeps the current text when none was set. */
    public void showText() {
        stopLoading();
        if (!TextUtils.isEmpty(mNotLoadingText)) {
            setText(mNotLoadingText);
        }
    }

    public void showLoading() {
        if (mLoading) {
            return;
        }
        if (mNotLoadingText == null) {
            mNotLoadingText = getText();
        }
        // The text is emptied because super.onDraw still draws it underneath the dots.
        setText("");
        mLoading = true;
        mStep = 0;
        // The first dot stays highlighted for one full interval before it moves.
        postDelayed(mStepTask, mUpdateInterval);
        invalidate();
    }

    public void setNotLoadingText(CharSequence text) {
        mNotLoadingText = text;
        if (!mLoading) {
            setText(text);
        }
    }

    private void stopLoading() {
        mLoading = false;
        removeCallbacks(mStepTask);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoading) {
            // Removing first ensures that a reattach never leaves two reposting chains.
            removeCallbacks(mStepTask);
            postDelayed(mStepTask, mUpdateInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mStepTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mLoading) {
            return;
        }
        float cy = getHeight() / 2f;
        // The dot centres lie three radii apart, and the middle dot sits on the view's centre. For
        // example, radius 6 and width 100 give a gap of 18 and centres at 32, 50 and 68.
        float gap = mDotRadius * 3f;
        float startX = getWidth() / 2f - gap;
        for (int i = 0; i < DOT_COUNT; i++) {
            mDotPaint.setColor(i == mStep ? mDotColor : mWeakDotColor);
            canvas.drawCircle(startX + i * gap, cy, mDotRadius, mDotPaint);
        }
    }
}
