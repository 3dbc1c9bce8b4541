/*
 * Draws an on/off toggle as a rounded track with a circular ball, using one fill Paint recoloured
 * before each shape. Colours come from SwitchView attributes, and onSizeChanged derives the
 * padding, radii and the ball's two x positions. A click animates the ball x and track colour
 * together for 200 ms. The state flips only when that animation ends, and the
 * OnCheckedChangeListener is then told whether the switch is open. refreshStatus sets the state at
 * once, with no animation and no callback. A new switch starts open.
 */
package com.iflytek.inputmethod.support.widget.switchwidget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.R;

import com.iflytek.common.util.data.ConvertUtils;

public class SwitchButton extends View implements View.OnClickListener {

    /**
     * Default size in dp, used when the parent does not fix a dimension exactly.
     */
    private static final int DEF_W = 120;
    private static final int DEF_H = 60;

    /**
     * Holds STATUS_OPEN or STATUS_CLOSE; during a click animation it still holds the old state.
     */
    int mCurrentState;

    private Paint mBallPaint;

    private RectF mBgStrokeRectF;

    /**
     * Current centre x of the ball, set from state or by the ball animator.
     */
    private float mSwitchBallx;

    private float mBallXRight;

    private float mSwitchViewStickWidth;
    private float mStrokeRadius;

    private float mSolidRadius;
    private int mSwitchViewOpenBallColor;
    private int mSwitchViewOpenBgColor;
    private int mSwitchViewCloseBallColor;
    private int mSwitchViewCloseBgColor;
    /**
     * Non-null only while a click animation runs; it overrides the state-based track colour.
     */
    private Integer mAnimatingBgColor;

    private int mHeight;
    public static final int STATUS_OPEN = 0;
    public static final int STATUS_CLOSE = 1;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes present in attrs are visited, so a colour that is not set stays 0 (fully
        // transparent); the Color.BLACK fallback is never reached for it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        int indexCount = typedArray.getIndexCount();
        int index;
        for (int i = 0; i < indexCount; i++) {
            index = typedArray.getIndex(i);
            if (index == R.styleable.SwitchView_switch_bg_open_color) {
                mSwitchViewOpenBgColor = typedArray.getColor(index, Color.BLACK);
            } else if (index == R.styleable.SwitchView_switch_ball_open_color) {
                mSwitchViewOpenBallColor = typedArray.getColor(index, Color.BLACK);
            } else if (index == R.styleable.SwitchView_switch_bg_close_color) {
                mSwitchViewCloseBgColor = typedArray.getColor(index, Color.BLACK);
            } else if (index == R.styleable.SwitchView_switch_ball_close_color) {
                mSwitchViewCloseBallColor = typedArray.getColor(index, Color.BLACK);
            }
        }
        typedArray.recycle();
        initData();
    }

    private void initData() {
        mBallPaint = createPaint();
        mCurrentState = STATUS_OPEN;
        setOnClickListener(this);
    }

    private int mPadding;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mHeight = h;
        mPadding = ConvertUtils.convertDipOrPx(getContext(), 12);
        // Example at density 2: w=240, h=120 px, padding 24 gives b=72 and a=192, both radii 36.5,
        // ball x 179.5 when open and 60.5 when closed, and a track of (24,24,216,96).
        int b = mHeight - mPadding * 2;
        int a = w - mPadding * 2;
        // With zero stick width the ball radius equals the track's corner radius, so the ball
        // fills the track height.
        mSwitchViewStickWidth = 0.0f;
        mStrokeRadius = (float) ((b / 2) + 0.5);
        mSolidRadius = (float) (((b - (mSwitchViewStickWidth * 2.0f)) / 2.0f) + 0.5);
        mBallXRight = (float) w - mStrokeRadius - mPadding;

        // Must follow the radius and padding updates, since both ball positions are derived from
        // them.
        resetPaintAndBallX();
        mBgStrokeRectF = new RectF(mPadding, mPadding, a + mPadding, b + mPadding);
    }

    private void resetPaintAndBallX() {
        if (mCurrentState == STATUS_OPEN) {
            mSwitchBallx = mBallXRight;
        } else {
            mSwitchBallx = mStrokeRadius + mPadding;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED are both replaced by the default size as an exact spec.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_W, getResources().getDisplayMetrics());
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY);
        }
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_H, getResources().getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY);
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // A size taller than wide gets a width of half the height, e.g. height 100 and width 80
        // become width 50; the height spec stays as it is.
        if (heightSize > MeasureSpec.getSize(widthMeasureSpec)) {
            heightSize = heightSize / 2;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ball color follows mCurrentState, which only flips when the click animation ends;
        // the background follows the color animation while it runs.
        if (mAnimatingBgColor != null) {
            // Chooses the track colour: the animated colour while animating, otherwise the colour
            // for the current state.
            mBallPaint.setColor(mAnimatingBgColor);
        } else if (mCurrentState == STATUS_OPEN) {
            mBallPaint.setColor(mSwitchViewOpenBgColor);
        } else {
            mBallPaint.setColor(mSwitchViewCloseBgColor);
        }
        drawSwitchBg(canvas);
        // The ball is recoloured after the track is drawn because both share mBallPaint.
        if (mCurrentState == STATUS_OPEN) {
            mBallPaint.setColor(mSwitchViewOpenBallColor);
        } else {
            mBallPaint.setColor(mSwitchViewCloseBallColor);
        }
        drawSwitchBall(canvas);
    }

    /**
     * 刷新状态
     *
     * @param targetStatus
     */
    public void refreshStatus(int targetStatus) {
        // Setting the same state does nothing; a change moves the ball at once and does not notify
        // the listener.
        if (targetStatus != this.mCurrentState) {
            this.mCurrentState = targetStatus;
            resetPaintAndBallX();
            invalidate();
        }
    }

    public int getCurStatus() {
        return this.mCurrentState;
    }

    /**
     * 画小球
     *
     * @param canvas
     */
    private void drawSwitchBall(Canvas canvas) {
        // mHeight >> 1 centres the ball vertically on the view.
        canvas.drawCircle(mSwitchBallx, mHeight >> 1, mSolidRadius, mBallPaint);
    }

    /**
     * 画背景
     *
     * @param canvas
     */
    private void drawSwitchBg(Canvas canvas) {
        canvas.drawRoundRect(mBgStrokeRectF, mStrokeRadius, mStrokeRadius, mBallPaint);
    }

    private Paint createPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(0.0f);
        paint.setDither(true);
        paint.setTextSize(0.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mCurrentState == STATUS_CLOSE) {
            mBallPaint.setColor(mSwitchViewOpenBallColor);
            // Animates from the current side toward the other one; mCurrentState still holds the
            // old value until the animation ends.
            animate(mStrokeRadius + mPadding, mBallXRight, mSwitchViewCloseBgColor, mSwitchViewOpenBgColor);
        } else {
            mBallPaint.setColor(mSwitchViewCloseBallColor);
            animate(mBallXRight, mStrokeRadius + mPadding, mSwitchViewOpenBgColor, mSwitchViewCloseBgColor);
        }

    }

    OnCheckedChangeListener mOnCheckedChangeListener;

    private void animate(float start, float target, int formColor, int toColor) {
        // The ball and colour animators run as one AnimatorSet, so position and colour finish
        // together after 200 ms.
        ValueAnimator ballAnimator = ValueAnimator.ofFloat(start, target);
        ballAnimator.addUpdateListener(animation -> {
            mSwitchBallx = (float) animation.getAnimatedValue();
            invalidate();
        });
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), formColor, toColor);
        colorAnimator.addUpdateListener(animation -> {
            mAnimatingBgColor = (Integer) animation.getAnimatedValue();
            invalidate();
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ballAnimator, colorAnimator);
        animatorSet.setDuration(200);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Disabling clicks stops a second tap from starting an overlapping animation
                // before the state has flipped.
                setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the animated colour hands the track back to the state-based colour, and
                // the state is flipped before the listener sees it.
                mAnimatingBgColor = null;
                mCurrentState = (mCurrentState == STATUS_CLOSE ? STATUS_OPEN : STATUS_CLOSE);
                setClickable(true);
                if (mOnCheckedChangeListener != null) {
                    mOnCheckedChangeListener.onCheckedChanged(mCurrentState == STATUS_OPEN);
                }
            }
        });
        animatorSet.start();
    }
}
