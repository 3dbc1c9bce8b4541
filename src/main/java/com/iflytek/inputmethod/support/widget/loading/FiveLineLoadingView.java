/*
 * Drives a five-bar loading animation and times when it is visible with two delayed tasks. show()
 * posts mShowTask after 500 ms. hide() either hides at once or posts mHideTask for what is left of
 * the minimum time. Each of the two cancels the other's pending task and clears its flag. The five
 * animators run only while the view can actually be seen, and onDraw reads the bar heights from
 * animatedValues.
 */
package com.iflytek.inputmethod.support.widget.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.DotAnimatorListener;
import app.HideLoadingTask;
import app.OffsetInterpolator;
import app.ShowLoadingTask;

/**
 * A loading indicator of five bars that rise and fall one after another. show() makes it appear
 * after a short delay (so quick loads never flash it) and hide() keeps it up for a minimum time.
 */
public class FiveLineLoadingView extends View {

    private static final int LINE_COUNT = 5;
    private static final long SHOW_DELAY = 500L;
    private static final long MIN_SHOW_TIME = 500L;
    private static final long CYCLE = 1000L;

    /** The current height fraction (0..1) of each bar, written by the bars' animators. */
    public final float[] animatedValues = new float[LINE_COUNT];

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator[] mAnimators = new ValueAnimator[LINE_COUNT];
    private final Runnable mShowTask = new ShowLoadingTask(this);
    private final Runnable mHideTask = new HideLoadingTask(this);
    /**
     * mStartTime stays -1 until setStartTime writes it, and while it is -1, hide() hides at once.
     */
    private long mStartTime = -1L;
    /**
     * These flags stop show() and hide() from queuing a second copy of their task while one is
     * pending.
     */
    private boolean mShowPosted;
    private boolean mHidePosted;
    private boolean mDismissed;

    public FiveLineLoadingView(Context context) {
        this(context, null);
    }

    public FiveLineLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        for (int i = 0; i < LINE_COUNT; i++) {
            // Each bar goes 0.2, then 1, then 0.2 over one 1000 ms cycle and repeats forever.
            ValueAnimator animator = ValueAnimator.ofFloat(0.2f, 1f, 0.2f);
            animator.setDuration(CYCLE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            // Bar i's interpolator gets the fraction i/5 (0, 0.2, 0.4, 0.6, 0.8), and its update
            // listener gets the same index i.
            animator.setInterpolator(new OffsetInterpolator(this, i / (float) LINE_COUNT));
            animator.addUpdateListener(new DotAnimatorListener(this, i));
            mAnimators[i] = animator;
        }
    }

    public static void setShowPosted(FiveLineLoadingView view, boolean posted) {
        view.mShowPosted = posted;
    }

    public static void setHidePosted(FiveLineLoadingView view, boolean posted) {
        view.mHidePosted = posted;
    }

    public static boolean isDismissed(FiveLineLoadingView view) {
        return view.mDismissed;
    }

    public static void setStartTime(FiveLineLoadingView view, long startTime) {
        view.mStartTime = startTime;
    }

    /** Shows the view after the delay, unless hide() comes first. */
    public void show() {
        mDismissed = false;
        // Cancelling a pending hide means that a show() arriving during the minimum time keeps the
        // view up.
        removeCallbacks(mHideTask);
        mHidePosted = false;
        // No second task is posted when the view is already visible or a show is pending, so
        // repeated calls do not restart the delay.
        if (!mShowPosted && getVisibility() != VISIBLE) {
            mShowPosted = true;
            postDelayed(mShowTask, SHOW_DELAY);
        }
    }

    /** Hides the view, once it has been shown for the minimum time. */
    public void hide() {
        mDismissed = true;
        removeCallbacks(mShowTask);
        mShowPosted = false;
        // Example: shown 200 ms ago, so the view is hidden 300 ms later; shown 700 ms ago, so it
        // is hidden now.
        long shown = System.currentTimeMillis() - mStartTime;
        if (mStartTime == -1L || shown >= MIN_SHOW_TIME) {
            setVisibility(GONE);
        } else if (!mHidePosted) {
            mHidePosted = true;
            postDelayed(mHideTask, MIN_SHOW_TIME - shown);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown() also needs every ancestor to be visible and the view to be attached, so
        // otherwise every animator is cancelled.
        boolean running = visibility == VISIBLE && isShown();
        for (ValueAnimator animator : mAnimators) {
            if (running && !animator.isStarted()) {
                animator.start();
            } else if (!running) {
                animator.cancel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mShowTask);
        removeCallbacks(mHideTask);
        for (ValueAnimator animator : mAnimators) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nine equal slots, with bars on the even slots and gaps on the odd ones: a 90 px wide
        // view gives 10 px slots, and bar 4 spans 80 to 90.
        float slot = getWidth() / (float) (LINE_COUNT * 2 - 1);
        float height = getHeight();
        for (int i = 0; i < LINE_COUNT; i++) {
            float lineHeight = height * animatedValues[i];
            float left = i * 2 * slot;
            // Each bar is centred vertically: at height 100 and value 0.2 it is 20 px tall, from y
            // 40 to 60.
            float top = (height - lineHeight) / 2f;
            canvas.drawRect(left, top, left + slot, top + lineHeight, mPaint);
        }
    }
}
