/*
 * Clips everything LottieAnimationView draws to a rounded rectangle that fills the view. draw
 * paints a white rounded rectangle into one offscreen layer, then renders the animation into a
 * second layer whose SRC_IN paint keeps its pixels only where that rectangle is opaque.
 */
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 轮廓-带圆角的LottieView，可以替代LottieAnimationView
 *
 */
public class RoundCornerLottieView extends LottieAnimationView {
    private final RectF mRoundRect = new RectF();
    /**
     * Corner radius in canvas units, used for both the x and y radius; setRectAdius changes it and
     * requests a redraw.
     */
    private float mRectAdius = 20;
    private final Paint mMaskPaint = new Paint();
    private final Paint mZonePaint = new Paint();

    public RoundCornerLottieView(Context context) {
        this(context, null);
    }

    public RoundCornerLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mMaskPaint.setAntiAlias(true);
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        mMaskPaint.setXfermode(porterDuffXfermode);
        mZonePaint.setAntiAlias(true);
        mZonePaint.setColor(Color.WHITE);
    }

    public void setRectAdius(float rectAdius) {
        this.mRectAdius = rectAdius;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        // The clip rectangle only gets a size here, so it is empty until the first layout pass.
        mRoundRect.set(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            canvas.saveLayer(mRoundRect, mZonePaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawRoundRect(mRoundRect, mRectAdius, mRectAdius, mZonePaint);
            canvas.saveLayer(mRoundRect, mMaskPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            // The first restore composites the animation layer onto the rounded shape with SRC_IN;
            // the second composites the result onto the canvas.
            canvas.restore();
            canvas.restore();
        } catch (Exception e) {

        }
    }
}
