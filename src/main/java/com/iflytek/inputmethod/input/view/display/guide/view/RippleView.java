/*
 * Draws fading concentric rings around the layout's first child and animates them. Each onDraw
 * posts this Runnable with a 16 ms delay. run advances phase by 2 modulo step and invalidates,
 * which leads to the next onDraw, so frames chain until the view is detached and the pending
 * callback is removed.
 */
package com.iflytek.inputmethod.input.view.display.guide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.R;

public class RippleView extends RelativeLayout implements Runnable {
    private Paint ringPaint;
    /**
     * Spacing between rings in pixels. phase cycles through 0, 2, … 16, so the rings move outward
     * 2 px per frame before wrapping.
     */
    private int step = 18;
    private int phase = 0;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(getContext().getResources().getColor(R.color.speech_test_circle_color));
        ringPaint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View view = getChildAt(0);
        if (view == null) {
            return;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float centerX = view.getX() + width / 2f;
        float centerY = view.getY() + height / 2f;
        // Half the child's width, used as the base ring radius so the innermost ring meets the
        // child's left and right edges.
        int diameter = width / 2;
        int restoreCount = canvas.save();
        // Rings are drawn at offsets phase, phase+18 and so on up to 40 px, with alpha and stroke
        // width falling linearly as the offset grows. For example, phase 4 gives offsets 4, 22 and
        // 40 with alpha 229, 114 and 0.
        for (int i = phase; i <= 40; i += step) {
            ringPaint.setAlpha(255 * (40 - i) / 40);
            ringPaint.setStrokeWidth(3f * (40 - i) / 40);
            canvas.drawCircle(centerX, centerY, diameter + i, ringPaint);
        }
        canvas.restoreToCount(restoreCount);
        // Posting from onDraw chains the next frame. run first removes any other pending copy, so
        // at most one callback stays queued.
        postDelayed(this, 16);
    }

    @Override
    public void run() {
        removeCallbacks(this);
        phase +=2;
        phase %= step;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending frame so the callback chain stops once the view leaves the window.
        removeCallbacks(this);
    }

}
