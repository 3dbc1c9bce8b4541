/*
 * Draws a button whose progress bar is a rounded rectangle clipped from the left edge, painted
 * over whatever CommonButton draws. Callers register per-state colour resource ids with
 * addStateInfo, then call setCurrentState. That method looks up the entry, resolves the ids
 * through ContextCompat, and pushes colours, bold flag, text and progress into the setters.
 * Progress 0–100 becomes a ClipDrawable level of progress × 100, so 0–10000. drawForeground
 * re-applies colour and radius on every frame and fits the clip inside the stroke.
 */
package com.iflytek.inputmethod.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;

import app.R;

/**
 * 公共进度条按钮
 */
public class CommonProgressButton extends CommonButton {    //支持的按钮状态
    /**
     * setCurrentState forces progress to 0 for NORMAL, COMPLETE, ERROR and DISABLED, so only
     * PROGRESS and PAUSE can show a partly filled bar.
     */
    public static final int STATE_NORMAL = 0;       //正常
    public static final int STATE_PROGRESS = 1;     //进度条
    public static final int STATE_PAUSE = 2;        //暂停
    public static final int STATE_COMPLETE = 3;     //完成
    public static final int STATE_ERROR = 4;        //错误/重试
    public static final int STATE_DISABLED = 5;     //不可用

    /**
     * The fields hold colour resource ids, not colour ints, because setCurrentState passes each
     * one to ContextCompat.getColor.
     */
    public static class StateInfo {
        // 背景颜色、前景颜色、描边颜色、文字颜色、是否粗体
        public int mBackgroundColorId;
        public int mForegroundColorId;
        public int mStrokeColorId;
        public int mTextColorId;
        public boolean mIsBold;
    }

    /**
     * Updated by every setCurrentState call, even for a state with no registered StateInfo.
     */
    private int mCurrentState = STATE_NORMAL;

    /**
     * Keyed by state constant, with at most one entry per state; adding again for the same state
     * replaces or mutates the entry.
     */
    private final SparseArray<StateInfo> mStateArray = new SparseArray<>();


    /**
     * setProgress keeps this within [0,100], but the value read from the cpb_progress attribute is
     * not range-checked.
     */
    private int mProgress;      //进度
    /**
     * A resolved colour int, copied into mForegroundDrawable at each draw.
     */
    private int mForegroundColor;

    private final GradientDrawable mForegroundDrawable;
    /**
     * LEFT gravity with HORIZONTAL clipping makes the visible part grow from the left edge as the
     * level rises.
     */
    private final ClipDrawable mForegroundDrawableWrapper;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CommonProgressButton(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   AttributeSet
     */
    public CommonProgressButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      上下文
     * @param attrs        AttributeSet
     * @param defStyleAttr 默认style
     */
    public CommonProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonProgressButton, defStyleAttr, 0);

        mProgress = typedArray.getInt(R.styleable.CommonProgressButton_cpb_progress, 0);
        mForegroundColor = typedArray.getColor(R.styleable.CommonProgressButton_cpb_foregroundColor, 0xFF0000FF);

        typedArray.recycle();

        mDrawEnableState = false;
        // 前景
        mForegroundDrawable = new GradientDrawable();
        mForegroundDrawable.setColor(mForegroundColor);
        // mRadius is the base value at construction; drawForeground sets it again so later radius
        // changes are picked up.
        mForegroundDrawable.setCornerRadius(mRadius);
        mForegroundDrawableWrapper = new ClipDrawable(mForegroundDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // Level is progress/100 × 10000; for example, progress 45 gives level 4500, so 45% of the
        // width is shown.
        mForegroundDrawableWrapper.setLevel((int) (mProgress * 1.0 / 100 * 10000));
    }

    /**
     * 增加某种状态下的信息
     *
     * @param state           状态值
     * @param backgroundColor 背景颜色
     * @param foregroundColor 前景颜色
     * @param strokeColor     描边颜色
     * @param textColor       文字颜色
     */
    public void addStateInfo(int state, int backgroundColor, int foregroundColor, int strokeColor, int textColor) {
        // Same as the six-argument form with bold off.
        addStateInfo(state, backgroundColor, foregroundColor, strokeColor, textColor, false);
    }

    /**
     * 增加某种状态下的信息
     *
     * @param state           状态值
     * @param backgroundColor 背景颜色
     * @param foregroundColor 前景颜色
     * @param strokeColor     描边颜色
     * @param textColor       文字颜色
     * @param isBold          字体是否为粗体
     */
    public void addStateInfo(int state, int backgroundColor, int foregroundColor,
                             int strokeColor, int textColor, boolean isBold) {
        // An existing entry is changed in place, so a StateInfo stored earlier through
        // addStateInfo(int, StateInfo) is mutated, not replaced.
        StateInfo info = mStateArray.get(state);
        if (info == null) {
            info = new StateInfo();
        }

        // Comparison is between resource ids; when they match, the stroke takes the transparent
        // colour resource so it blends into the bar.
        if (strokeColor == foregroundColor) {
            // 如果描边颜色和前景颜色一致，则描边色设置为透明
            strokeColor = android.R.color.transparent;
        }
        info.mBackgroundColorId = backgroundColor;
        info.mForegroundColorId = foregroundColor;
        info.mStrokeColorId = strokeColor;
        info.mTextColorId = textColor;
        info.mIsBold = isBold;

        mStateArray.put(state, info);
    }

    /**
     * 添加某一种状态下的信息
     *
     * @param state
     * @param info
     */
    public void addStateInfo(int state, StateInfo info) {
        // Stores the given object itself; passing null leaves the state unstyled, so
        // setCurrentState then only records the state.
        mStateArray.put(state, info);
    }

    /**
     * 设置当前状态值
     *
     * @param state 状态值
     * @param text  文字
     */
    public void setCurrentState(int state, int text) {
        // text is a string resource id, resolved with getString before delegating.
        setCurrentState(state, getContext().getString(text));
    }

    /**
     * 设置当前状态值
     *
     * @param state 状态值
     * @param text  文字
     */
    public void setCurrentState(int state, String text) {
        // Progress defaults to 0.
        setCurrentState(state, text, 0);
    }

    /**
     * 设置当前状态值
     *
     * @param state    状态值
     * @param text     文字
     * @param progress 进度条进度
     */
    public void setCurrentState(int state, String text, int progress) {
        // Recorded before the lookup, so getCurrentState changes even when no entry exists and
        // nothing on screen changes.
        mCurrentState = state;
        StateInfo info = mStateArray.get(state);
        if (info != null) {
            // For example, (STATE_PAUSE, "x", 60) keeps 60, while (STATE_COMPLETE, "x", 60) uses 0
            // and empties the bar.
            int finalProgress = (state == STATE_NORMAL || state == STATE_COMPLETE || state == STATE_ERROR ||
                    state == STATE_DISABLED) ? 0 : progress;
            // Each id must name a colour resource; ContextCompat.getColor throws
            // Resources.NotFoundException otherwise.
            setBgColor(ContextCompat.getColor(getContext(), info.mBackgroundColorId));
            setForegroundColor(ContextCompat.getColor(getContext(), info.mForegroundColorId));
            setStrokeColor(ContextCompat.getColor(getContext(), info.mStrokeColorId));
            setTextColor(ContextCompat.getColor(getContext(), info.mTextColorId));
            setTextIsBold(info.mIsBold);
            setText(text);
            // Out-of-range progress is ignored by setProgress, so the previous bar stays.
            setProgress(finalProgress);
        }
    }

    /**
     * 获取当前状态
     *
     * @return
     */
    public int getCurrentState() {
        return mCurrentState;
    }


    /**
     * 获取当前按钮文字
     *
     * @return
     */
    public String getCurrentText() {
        // Returns the base's mText, which setCurrentState updates through setText.
        return mText;
    }

    @Override
    protected void drawForeground(Canvas canvas) {
        // The base foreground is drawn first, so the progress bar sits on top of it.
        super.drawForeground(canvas);

        if (mForegroundDrawable != null) {
            // setForegroundColor only stores and invalidates; the colour reaches the drawable
            // here.
            mForegroundDrawable.setColor(mForegroundColor);
            mForegroundDrawable.setCornerRadius(mRadius);
        }

        if (mForegroundDrawableWrapper != null) {
            // Insets by stroke width on every side. For example, 200×60 with stroke 2 gives bounds
            // (2,2,198,58), and the level then clips that width.
            mForegroundDrawableWrapper.setBounds((int) mStrokeWidth, (int) mStrokeWidth,
                    mWidth - (int) mStrokeWidth, mHeight - (int) mStrokeWidth);
            mForegroundDrawableWrapper.draw(canvas);
        }
    }


    /**
     * 设置前景(进度条)颜色
     *
     * @param foregroundColor
     */
    public void setForegroundColor(@ColorInt int foregroundColor) {
        mForegroundColor = foregroundColor;
        invalidate();
    }

    /**
     * 设置进度条进度
     *
     * @param progress 进度，[0,100]
     */
    public void setProgress(int progress) {
        // Values outside [0,100] are dropped without clamping, and no redraw happens.
        if (progress < 0 || progress > 100) {
            return;
        }

        mProgress = progress;
        if (mForegroundDrawableWrapper != null) {
            mForegroundDrawableWrapper.setLevel((int) (mProgress * 1.0 / 100 * 10000));//根据level裁剪前景drawable
        }
        invalidate();
    }
}
