/*
 * Draws a button entirely in onDraw. It paints a rounded background (a solid colour, or a bitmap
 * through a shader), a foreground hook for subclasses, an optional stroke, an icon, and one line
 * of text, with the icon and text centered together as a group. The constructor reads the
 * attributes. Setters either just invalidate (for values read at draw time) or call init. init
 * reconfigures the paints, picks the background for the current enabled state, and posts a task
 * that scales the bitmap to mWidth by mHeight and builds the shader. onSizeChanged,
 * onAttachedToWindow and setEnabled re-run init; onDetachedFromWindow drops the shader and frees a
 * scaled bitmap.
 */
package com.iflytek.inputmethod.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import app.R;

import com.iflytek.common.util.data.ConvertUtils;

/**
 * 类 名称：CommonButton
 */
public class CommonButton extends View {

    /**
     * An attribute or tint colour of 0 means "no tint", so a fully transparent tint cannot be
     * chosen.
     */
    private static final int INVALID_COLOR = 0;
    /**
     * Either the bitmap of a BitmapDrawable background or a scaled copy of it made in init's
     * posted task.
     */
    private Bitmap mBgBitmap; // 背景图片
    /**
     * When non-null, the background is filled from this bitmap instead of a plain colour.
     */
    private BitmapShader mBgShader; // 背景图片shader
    protected Context mContext;
    /**
     * mHeight and mWidth are set only in onSizeChanged and stay 0 until the first size change;
     * drawing and bitmap scaling depend on them.
     */
    protected int mHeight;
    protected int mWidth;
    protected Paint mBgPaint; // 背景填充Paint
    protected int mDisabledBgColor = Color.DKGRAY; // 按钮禁用下的背景色
    protected int mBgColor = Color.WHITE; // 背景颜色
    protected float mStrokeWidth; // 边框路径宽度
    protected int mStrokeColor; // 边框颜色
    protected float mRadius; // 按钮圆角大小
    private RectF mRectF = new RectF(); // 背景矩形
    private Paint mStrokePaint; // 描边画笔
    private Paint mTextPaint;// 文本画笔
    private Paint.FontMetricsInt mFontMetrics;//文字字体尺寸
    private float mTextBaseline;// 文本绘制的位置
    protected int mTextColor; // 字体颜色
    protected float mTextSize;// 字体大小
    protected String mText; // 文字
    protected int mIconGravity;//左对齐还是右对齐
    protected Drawable mIconDrawable; // 图标
    protected float mIconWidth;//图标宽度
    protected float mIconHeight;//图标高度
    private int mIconTintColor;//图标染色
    private int mIconDisabledTintColor;//禁用时图标染色
    /**
     * When false, the enabled colours are always used and init does not pick a background from the
     * drawables.
     */
    protected boolean mDrawEnableState = true; // 是否需要更具enable状态来绘制
    protected int mDisabledTextColor; // 按钮禁用下的文字颜色
    protected int mDisabledStrokeColor; // 按钮禁用下的边框颜色
    protected Drawable mBgDrawable; // 背景图
    protected Drawable mDisabledBgDrawable; // 按钮禁用下的背景图
    protected float mIconMargin;//图标和文字的间距
    protected boolean mTextIsBold;//文字是否需要加粗

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Defaults passed to getDimension are raw pixels: a 39 px radius and a 30 px text size
        // when those attributes are absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonButton, defStyleAttr, 0);
        mStrokeWidth = typedArray.getDimension(R.styleable.CommonButton_cb_strokeWidth, 0);
        mStrokeColor = typedArray.getColor(R.styleable.CommonButton_cb_strokeColor, Color.BLUE);
        mDisabledStrokeColor = typedArray.getColor(R.styleable.CommonButton_cb_disabledStrokeColor, Color.DKGRAY);
        mBgDrawable = typedArray.getDrawable(R.styleable.CommonButton_cb_background);
        mDisabledBgDrawable = typedArray.getDrawable(R.styleable.CommonButton_cb_disabledBackground);
        mTextColor = typedArray.getColor(R.styleable.CommonButton_cb_textColor, Color.BLACK);
        mTextSize = typedArray.getDimension(R.styleable.CommonButton_cb_textSize, 30.0f);
        mDisabledTextColor = typedArray.getColor(R.styleable.CommonButton_cb_disabledTextColor, Color.DKGRAY);
        mText = typedArray.getString(R.styleable.CommonButton_cb_text);
        mIconDrawable = typedArray.getDrawable(R.styleable.CommonButton_cb_icon);
        mIconGravity = typedArray.getInt(R.styleable.CommonButton_cb_iconGravity, Gravity.LEFT);
        mIconWidth = typedArray.getDimension(R.styleable.CommonButton_cb_iconWidth, 0);
        mIconHeight = typedArray.getDimension(R.styleable.CommonButton_cb_iconHeight, 0);
        mIconMargin = typedArray.getDimension(R.styleable.CommonButton_cb_iconMargin, 0);
        mTextIsBold = typedArray.getBoolean(R.styleable.CommonButton_cb_isBold, false);
        mRadius = typedArray.getDimension(R.styleable.CommonButton_cb_radius, 39.0f);
        mIconTintColor = typedArray.getColor(R.styleable.CommonButton_cb_iconTint, INVALID_COLOR);
        mIconDisabledTintColor = typedArray.getColor(R.styleable.CommonButton_cb_iconDisabledTint, INVALID_COLOR);
        typedArray.recycle();
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        init();
    }

    /**
     * 设置按钮圆角大小，单位dip
     *
     * @param radius
     */
    public void setRadius(float radius) {
        // The (int) cast drops the fraction before conversion, so 12.7 is treated as 12 dip.
        mRadius = ConvertUtils.convertDipOrPx(mContext, (int)radius);
        invalidate();
    }

    /**
     * 设置边框的粗细
     *
     * @param strokeWidth
     */
    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = ConvertUtils.convertDipOrPx(mContext, (int)strokeWidth);
        // Goes through init because the stroke width is stored on mStrokePaint, not read at draw
        // time.
        init();
    }

    /**
     * 设置边框的粗细
     *
     * @param strokeWidth
     */
    public void setStrokeWidthPx(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        init();
    }

    /**
     * 设置边框的颜色
     *
     * @param strokeColor
     */
    public void setStrokeColor(@ColorInt int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    /**
     * 设置图标染色
     * @param colorRes
     */
    public void setIconTintColor(@ColorRes int colorRes){
        // The resource id is resolved to a colour immediately, so later theme changes do not
        // affect it.
        mIconTintColor = ContextCompat.getColor(mContext, colorRes);
        invalidate();
    }

    /**
     * 设置图标染色
     * @param intColor
     */
    public void setIconTintColorInt(@ColorInt int intColor){
        mIconTintColor = intColor;
        invalidate();
    }

    /**
     * 设置禁用时的图标染色
     * @param colorRes
     */
    public void setIconDisabledTintColor(@ColorRes int colorRes){
        mIconDisabledTintColor = ContextCompat.getColor(mContext, colorRes);
        invalidate();
    }

    /**
     * 设置禁用时的图标染色
     * @param intColor
     */
    public void setIconDisabledTintColorInt(@ColorInt int intColor){
        mIconDisabledTintColor = intColor;
        invalidate();
    }

    /**
     * 设置图标，单位为dip
     * @param drawable
     * @param width
     * @param height
     */
    public void setIconDrawable(Drawable drawable, float width, float height){
        mIconDrawable = drawable;
        // Both sizes are truncated to whole dip before conversion.
        mIconWidth = ConvertUtils.convertDipOrPx(mContext, (int)width);
        mIconHeight = ConvertUtils.convertDipOrPx(mContext, (int)height);
        init();
    }

    /**
     * 设置图标
     * @param drawable
     */
    public void setIconDrawable(Drawable drawable){
        // Keeps the current mIconWidth and mIconHeight, which are 0 unless an attribute or the
        // other overload set them.
        mIconDrawable = drawable;
        init();
    }


    /**
     * 设置背景图
     *
     * @param drawable
     */
    public void setBgDrawable(Drawable drawable) {
        mBgDrawable = drawable;
        // init reads the new drawable: a BitmapDrawable becomes mBgBitmap and a ColorDrawable
        // overwrites mBgColor.
        init();
    }

    /**
     * 设置按钮禁用下的背景图
     *
     * @param drawable
     */
    public void setDisabledBgDrawable(Drawable drawable) {
        mDisabledBgDrawable = drawable;
        init();
    }

    /**
     * 设置文字颜色
     *
     * @param textColor
     */
    public void setTextColor(@ColorInt int textColor) {
        mTextColor = textColor;
        invalidate();
    }

    /**
     * 设置字体大小
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        mTextSize = ConvertUtils.sp2px(mContext, textSize);
        init();
    }

    /**
     * 设置禁用文字颜色
     *
     * @param disabledTextColor
     */
    public void setDisabledTextColor(@ColorInt int disabledTextColor) {
        mDisabledTextColor = disabledTextColor;
        invalidate();
    }

    /**
     * 设置禁用背景颜色
     *
     * @param disabledBgColor
     */
    public void setDisabledBgColor(@ColorInt int disabledBgColor) {
        // Clearing the drawable, bitmap and shader gives a solid fill until init picks a bitmap
        // again from mBgDrawable.
        mDisabledBgDrawable = null;
        mBgBitmap = null;
        mBgShader = null;
        mDisabledBgColor = disabledBgColor;
        init();
    }

    /**
     * 设置背景颜色
     *
     * @param bgColor
     */
    public void setBgColor(@ColorInt int bgColor) {
        // Same clearing as setDisabledBgColor, but for the enabled background.
        mBgDrawable = null;
        mBgBitmap = null;
        mBgShader = null;
        mBgColor = bgColor;
        init();
    }

    /**
     * 设置文字是否加粗
     *
     * @param textIsBold
     */
    public void setTextIsBold(boolean textIsBold) {
        mTextIsBold = textIsBold;
        init();
    }

    /**
     * 设置禁用的描边颜色
     *
     * @param disabledStrokeColor
     */
    public void setDisabledStrokeColor(@ColorInt int disabledStrokeColor) {
        mDisabledStrokeColor = disabledStrokeColor;
        invalidate();
    }

    /**
     * 设置图标显示配置
     * @param iconGravity, Gravity.LEFT/Gravity.RIGHT
     */
    public void setIconGravity(int iconGravity){
        mIconGravity = iconGravity;
        invalidate();
    }

    /**
     * 设置图标和文字之间的间距
     * @param iconMargin
     */
    public void setIconMargin(float iconMargin){
        mIconMargin = ConvertUtils.convertDipOrPx(mContext, (int)iconMargin);
        invalidate();
    }

    /**
     * 设置字体
     * @param typeface
     */
    public void setTypeFace(Typeface typeface) {
        // Text width and bounds are measured with this paint, so a typeface change also changes
        // the centering and the measured size.
        mTextPaint.setTypeface(typeface);
        invalidate();
    }

    private void init() {
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        mBgPaint.setStyle(Paint.Style.FILL);
        // 设置画笔风格为填充
        mTextPaint.setStyle(Paint.Style.FILL);
        // 画笔对齐方式
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        // 设置字体大小
        mTextPaint.setTextSize(mTextSize);
        // 设置字体是否加粗
        mTextPaint.setFakeBoldText(mTextIsBold);
        // 设置背景颜色
        if (mDrawEnableState) {
            // An enabled view reads mBgDrawable and a disabled view reads mDisabledBgDrawable.
            // Only BitmapDrawable and ColorDrawable are understood; other drawable types leave the
            // fields unchanged.
            if (isEnabled()) {
                if (mBgDrawable != null) {
                    if (mBgDrawable instanceof BitmapDrawable) {
                        mBgBitmap = ((BitmapDrawable) mBgDrawable).getBitmap();
                    } else if (mBgDrawable instanceof ColorDrawable) {
                        mBgColor = ((ColorDrawable) mBgDrawable).getColor();
                    }
                }
            } else if (mDisabledBgDrawable != null) {
                if (mDisabledBgDrawable instanceof BitmapDrawable) {
                    mBgBitmap = ((BitmapDrawable) mDisabledBgDrawable).getBitmap();
                } else if (mDisabledBgDrawable instanceof ColorDrawable) {
                    mDisabledBgColor = ((ColorDrawable) mDisabledBgDrawable).getColor();
                }
            }
        }
        // The work is posted to the UI thread (and held until attach if the view is detached), so
        // the scaling uses mWidth and mHeight as they are when the task runs.
        post(() -> {
            if (mBgBitmap != null) {
                // Scaling is skipped while the size is unknown, since createScaledBitmap rejects
                // sizes of 0. For example, a 200x60 bitmap in a 300x90 view gets a 300x90 copy.
                if(mWidth > 0 && mHeight > 0 && (mBgBitmap.getWidth() != mWidth || mBgBitmap.getHeight() != mHeight)){
                    mBgBitmap = Bitmap.createScaledBitmap(mBgBitmap, mWidth, mHeight, true);
                }
                // Because the bitmap matches the view size, CLAMP only matters when the size is
                // still unknown.
                mBgShader = new BitmapShader(mBgBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 背景矩形
        mRectF.set(mStrokeWidth , mStrokeWidth * 1.3f, mWidth- mStrokeWidth, mHeight- mStrokeWidth * 1.3f);
        mFontMetrics = mTextPaint.getFontMetricsInt();
        // Centers the glyph box vertically. With centerY 30, ascent -28 and descent 7, the
        // baseline is 30 + 17.5 - 7 = 40.5.
        mTextBaseline = mRectF.centerY() + (mFontMetrics.descent - mFontMetrics.ascent)*1.0f/2- mFontMetrics.descent;
        if (mDrawEnableState) {
            mBgPaint.setColor(isEnabled() ? mBgColor : mDisabledBgColor);
            mTextPaint.setColor(isEnabled() ? mTextColor : mDisabledTextColor);
            mStrokePaint.setColor(isEnabled() ? mStrokeColor : mDisabledStrokeColor);
        } else {
            mBgPaint.setColor(mBgColor);
            mTextPaint.setColor(mTextColor);
            mStrokePaint.setColor(mStrokeColor);
        }
        // Drawing order is background, foreground hook, stroke, icon, then text, so the stroke is
        // drawn over any foreground drawing.
        drawBackground(canvas);
        drawForeground(canvas);
        // A width of 0 would draw a one-pixel hairline on Android, so the stroke is skipped
        // entirely.
        if (mStrokeWidth != 0) {
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mStrokePaint);
        }
        drawIcon(canvas);
        if (!TextUtils.isEmpty(mText)){
            drawText(canvas);
        }
    }

    private void drawIcon(Canvas canvas){
        if (mIconDrawable == null){
            return;
        }
        // The icon and text form one group, icon + margin + text wide, centered on the rectangle.
        // With centerX 100, text 60, margin 8 and icon 20, the group starts at 56: a LEFT icon
        // spans 56 to 76, while any other gravity moves it by 68 to 124 to 144.
        float translateX = mIconGravity == Gravity.LEFT ? 0 : getTextWidth() + mIconMargin;
        int left = (int) ((mRectF.centerX() - (mIconMargin + getTextWidth() + mIconWidth) / 2) + translateX);
        int top = (int) (mRectF.centerY() - mIconHeight / 2);
        int right = (int)(left + mIconWidth);
        int bottom = (int)(top + mIconHeight);
        mIconDrawable.setBounds(left, top, right, bottom);
        if (mIconTintColor != INVALID_COLOR) {
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same resource.
            Drawable tempDrawable = mIconDrawable.mutate();
            // The disabled tint is used only when the view is disabled and a disabled tint is set.
            // Without a normal tint, no tint is applied at all.
            int colorInt = isEnabled() || mIconDisabledTintColor == INVALID_COLOR ? mIconTintColor : mIconDisabledTintColor;
            DrawableCompat.setTint(tempDrawable, colorInt);
        }
        // The draw filter stays on the canvas for the text drawn afterwards.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        mIconDrawable.draw(canvas);
    }

    private void drawText(Canvas canvas){
        canvas.save();
        float tempX = 0;
        if (mIconDrawable == null){
            // The canvas is moved to the group's start and to the vertical center; drawText then
            // uses the baseline as an offset from that center.
            canvas.translate(mRectF.centerX() - getTextWidth() / 2, mRectF.centerY());
        }else {
            canvas.translate(mRectF.centerX() - (mIconMargin + getTextWidth() + mIconWidth) / 2, mRectF.centerY());
            if (mIconGravity == Gravity.LEFT){
                // With a LEFT icon, the text starts after the icon and the margin; otherwise it
                // starts at the group's start and the icon follows it.
                tempX = mIconWidth + mIconMargin;
            }
        }
        canvas.drawText(mText, tempX, mTextBaseline - mRectF.centerY(), mTextPaint);
        canvas.restore();
    }

    /**
     * 绘制背景
     *
     * @param canvas
     */
    private void drawBackground(Canvas canvas) {
        mBgPaint.setXfermode(null);
        // mBgShader is attached only for this fill and removed afterwards, so later uses of
        // mBgPaint fill with its colour.
        if (mBgShader != null) {
            mBgPaint.setShader(mBgShader);
        }
        canvas.drawRoundRect(mRectF, mRadius, mRadius, mBgPaint);
        mBgPaint.setShader(null);
    }

    /**
     * 前景绘制接口, 在绘制背景后、描边前会调用此接口，子类可以重写此接口在做额外的绘制
     * @param canvas
     */
    protected void drawForeground(Canvas canvas){

    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Only an enabled button dims to half alpha while pressed.
        if (isEnabled()) {
            setAlpha(pressed ? 0.5f : 1f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Storing the new size and re-running init lets the posted task rescale the bitmap to the
        // new dimensions.
        mWidth = getWidth();
        mHeight = getHeight();
        init();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Resets any pressed dimming so the view does not stay at half alpha after the enabled
        // state changes.
        setAlpha(1f);
        // init picks the background for the new state.
        init();
    }

    private float getTextWidth(){
        // A null or empty text measures 0, so the icon alone is centered.
        if (TextUtils.isEmpty(mText)){
            return 0f;
        }
        float textWidth = mTextPaint.measureText(mText, 0, mText.length());
        return textWidth;
    }

    private int getDefaultWidth(){
        // The icon width and margin are counted even with no icon, and they are 0 only when never
        // set.
        return (int)(getTextWidth() + mIconWidth + mIconMargin);
    }

    private int getDefaultHeight(){
        int defaultHeight = 0;
        if (TextUtils.isEmpty(mText)){
            defaultHeight = (int)mIconHeight;
        }else {
            Rect bounds = new Rect();
            // This is the tight glyph bounds of the actual characters, so the height varies with
            // the text; the icon height is ignored when there is text.
            mTextPaint.getTextBounds(mText, 0, mText.length(), bounds);
            defaultHeight = bounds.height();
        }
        return defaultHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These hold sizes, not modes. Under AT_MOST (and UNSPECIFIED for the height) the content
        // size is used even if it exceeds the limit; other modes take the spec size.
        int modeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        if (specModeWidth == MeasureSpec.AT_MOST){
            // With text 60, icon 20, margin 8, radius 39, stroke 2 and no padding, the width is 88
            // + 78 + 5.2, truncated to 171.
            modeWidth = (int)(getDefaultWidth() + 2 * mRadius + 2 * mStrokeWidth * 1.3 + getPaddingLeft() + getPaddingRight());
        }

        if (specModeHeight == MeasureSpec.AT_MOST || specModeHeight == MeasureSpec.UNSPECIFIED){
            // The radius is added only once here; with text bounds 22, radius 39 and stroke 2, the
            // height is 22 + 39 + 5.2, truncated to 66.
            modeHeight = (int)(getDefaultHeight() + mRadius + 2 * mStrokeWidth * 1.3 + getPaddingTop() + getPaddingBottom());
        }
        setMeasuredDimension(modeWidth, modeHeight);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-running init picks the background again for the current enabled state and drawables,
        // and posts the shader rebuild.
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees a scaled copy of the bitmap on detach; a bitmap owned by a drawable is kept. The
        // shader and field are cleared and rebuilt by init on the next attach.
        mBgShader = null;
        if (mBgBitmap != null && !mBgBitmap.isRecycled() && !isDrawableBitmap(mBgBitmap)){
            mBgBitmap.recycle();
            // A bitmap owned by a drawable stays in the field while mBgShader is null, so the
            // background is a plain colour until init's posted task runs.
            mBgBitmap = null;
        }
    }

    private boolean isDrawableBitmap(Bitmap bitmap) {
        // Compares by reference with the bitmaps of both background drawables, so an equal but
        // separate copy does not match.
        return (mBgDrawable instanceof BitmapDrawable && ((BitmapDrawable) mBgDrawable).getBitmap() == bitmap)
                || (mDisabledBgDrawable instanceof BitmapDrawable
                && ((BitmapDrawable) mDisabledBgDrawable).getBitmap() == bitmap);
    }
}
