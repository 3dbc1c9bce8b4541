/*
 * Draws an image clipped to a rounded rectangle with its own radius per corner, and adds several
 * optional layers: a background fill, a border, a rounded "collection" hint bar across the top,
 * overlaid icons at corners or the center, and a count label in a rounded pill at the top left.
 * The constructor seeds every field from XML attributes. Each public setter converts dp or sp to
 * px where needed and calls invalidate, so onDraw rebuilds all geometry from the current fields on
 * each frame. onDraw paints in a fixed order: bar, background, clipped image, border, icons, then
 * text. When the bar is hidden, onDraw sets mCollectionBgHeight to zero for the length of the
 * frame, so the helpers it calls read the shifted top.
 */
package com.iflytek.inputmethod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.R;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.inputmethod.common.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 自定义通用图片View
 * 功能：1.圆形；2.圆角；3.边框；4.正方形小图标；5.收藏提示
 */
public class CommonImageView extends AppCompatImageView {
    /**
     * 上下文
     */
    private final Context mContext;

    /**
     * 等比例圆角 单位px
     */
    private float mRadius;
    /**
     * 圆角
     */
    private final float[] mRadiusArr = new float[8];

    /**
     * 边框线宽度 单位px
     */
    private float mStrokeWidth;
    /**
     * 边框线颜色
     */
    private int mStrokeColor;

    /**
     * 收藏提示背景矩形
     */
    private final RectF mCollectionBgRect = new RectF();
    /**
     * 是否需要收藏提示背景，默认false
     */
    private boolean mHasCollectionBg;
    /**
     * 收藏提示背景圆角半角
     */
    private float mCollectionBgRadius;
    /**
     * 收藏背景高度
     */
    private float mCollectionBgHeight;
    /**
     * 收藏背景的左右间隔
     */
    private float mCollectionBgMargin;
    /**
     * 收藏提示背景色
     */
    private int mCollectionBgColor;

    /**
     * 包裹背景图及边框的矩形
     */
    private final RectF mRoundRect = new RectF();

    /**
     * 文字背景矩形
     */
    private final RectF mCountTextRect = new RectF();
    /**
     * 文字
     */
    private String mCountText;
    /**
     * 文字大小 单位px
     */
    private float mCountTextSize;
    /**
     * 文字颜色
     */
    private int mCountTextColor;
    /**
     * 文字背景颜色
     */
    private int mCountTextBgColor;
    /**
     * 文字背景圆角半径
     */
    private float mTextBgRadius;
    /**
     * 文字是否加粗
     */
    private boolean mTextIsBold;

    /**
     * 待叠加到背景图上的图标
     */
    private final List<IconItem> mIconItems = new ArrayList<IconItem>();

    /**
     * 背景色的画笔
     */
    private final Paint mCollectionBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fills the rounded path with mBgColor before the image is drawn over it, so the color shows
     * only where the image is transparent or absent.
     */
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 用于叠加背景图的画笔
     */
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 边框线的画笔
     */
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 收藏次数文字的画笔
     */
    private final Paint mCountTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * path 包裹图片、背景、边框
     */
    private final Path mPath = new Path();

    /**
     * 矩形图片宽度 单位px
     */
    private int mImgWidth;
    /**
     * 矩形图片高度 单位px
     */
    private int mImgHeight;

    /**
     * 是否正方形，默认false
     */
    private boolean mIsSquareMode;

    /**
     * 背景颜色
     */
    private int mBgColor;

    public CommonImageView(Context context) {
        this(context, null);
    }

    public CommonImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mContext = context;

        // Reads every styled attribute up front. The default values passed to getDimension are
        // returned unchanged, so they count as pixels rather than dp.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonImageView);
        mRadius = typedArray.getDimension(R.styleable.CommonImageView_civ_radius, 0);
        // Copies the radius into all eight corner slots only when it is nonzero; otherwise
        // mRadiusArr keeps its zeros and the corners stay square.
        if (mRadius != 0) {
            setSameRadius(mRadius);
        }

        mStrokeWidth = typedArray.getDimension(R.styleable.CommonImageView_civ_strokeWidth, 0);
        mStrokeColor = typedArray.getColor(R.styleable.CommonImageView_civ_strokeColor, Color.BLACK);

        mHasCollectionBg = typedArray.getBoolean(R.styleable.CommonImageView_civ_hasCollectionBg, false);
        // Defaults such as 18, 12 and 20 are raw pixel counts, unlike values set through the dp
        // setters later.
        mCollectionBgRadius = typedArray.getDimension(R.styleable.CommonImageView_civ_collectionBgRadius, 18);
        mCollectionBgHeight = typedArray.getDimension(R.styleable.CommonImageView_civ_collectionBgHeight, 12);
        mCollectionBgMargin = typedArray.getDimension(R.styleable.CommonImageView_civ_collectionBgMargin, 20);
        mCollectionBgColor = typedArray.getColor(R.styleable.CommonImageView_civ_collectionBgColor, Color.parseColor("#0F000000"));
        mCountText = typedArray.getString(R.styleable.CommonImageView_civ_countText);
        mCountTextSize = typedArray.getDimension(R.styleable.CommonImageView_civ_countTextSize, 25);
        mCountTextColor = typedArray.getColor(R.styleable.CommonImageView_civ_countTextColor, Color.WHITE);
        mCountTextBgColor = typedArray.getColor(R.styleable.CommonImageView_civ_countTextBgColor, Color.parseColor("#726A6666"));
        mTextBgRadius = typedArray.getDimension(R.styleable.CommonImageView_civ_countTextBgRadius, 30);
        mTextIsBold = typedArray.getBoolean(R.styleable.CommonImageView_civ_countTextIsBold, false);

        mIsSquareMode = typedArray.getBoolean(R.styleable.CommonImageView_civ_squareMode, false);

        mBgColor = typedArray.getColor(R.styleable.CommonImageView_civ_bgColor, Color.TRANSPARENT);

        // Must come after the last attribute read, since a recycled TypedArray can no longer be
        // used.
        typedArray.recycle();

        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // A stroke style makes drawPath trace only the outline of mPath, which is how the border
        // is drawn.
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // Centered alignment lets drawCountText pass the pill's centerX as the x coordinate of the
        // text.
        mCountTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置等比例圆角 单位dp
     *
     * @param radius 圆角半径
     */
    public void setRadius(float radius) {
        // The dp value is cast to int before conversion, so 4.7 dp becomes 4 dp. mRadius also sets
        // the offset of the count pill in drawCountText.
        mRadius = ConvertUtils.convertDipOrPx(mContext, (int) radius);
        setSameRadius(mRadius);
        invalidate();
    }

    /**
     * 设置各个角不等比例的圆角 单位dp
     *
     * @param topLeftRadius     左上角圆角半径
     * @param topRightRadius    右上角圆角半径
     * @param bottomLeftRadius  左下角圆角半径
     * @param bottomRightRadius 右下角圆角半径
     */
    public void setRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius,
                          float bottomRightRadius) {

        // Path.addRoundRect reads x/y pairs clockwise from top left (TL, TR, BR, BL), so
        // bottomRight fills slots 4–5 even though the parameter list names bottomLeft first.
        // mRadius is left unchanged, so the count pill keeps its earlier offset.
        mRadiusArr[0] = ConvertUtils.convertDipOrPx(mContext, (int) topLeftRadius);
        mRadiusArr[1] = ConvertUtils.convertDipOrPx(mContext, (int) topLeftRadius);
        mRadiusArr[2] = ConvertUtils.convertDipOrPx(mContext, (int) topRightRadius);
        mRadiusArr[3] = ConvertUtils.convertDipOrPx(mContext, (int) topRightRadius);
        mRadiusArr[4] = ConvertUtils.convertDipOrPx(mContext, (int) bottomRightRadius);
        mRadiusArr[5] = ConvertUtils.convertDipOrPx(mContext, (int) bottomRightRadius);
        mRadiusArr[6] = ConvertUtils.convertDipOrPx(mContext, (int) bottomLeftRadius);
        mRadiusArr[7] = ConvertUtils.convertDipOrPx(mContext, (int) bottomLeftRadius);
        invalidate();
    }

    /**
     * 设置正方形模式
     *
     * @param isSquareMode 是否正方形模式
     */
    public void setSquareMode(boolean isSquareMode) {
        // Only onMeasure reads this flag, where it decides whether the height is measured against
        // the width spec.
        mIsSquareMode = isSquareMode;
        invalidate();
    }

    /**
     * 设置收藏提示背景矩形的外形半径 单位dp
     *
     * @param collectionBgRadius 背景外形圆角半径
     */
    public void setCollectionBgRadius(float collectionBgRadius) {
        // Besides the corner radius, this value sets the bar's drawn height, which onDraw makes
        // three times the radius.
        mCollectionBgRadius = ConvertUtils.convertDipOrPx(mContext, (int) collectionBgRadius);
        invalidate();
    }

    /**
     * 设置收藏提示背景高度 单位dp
     *
     * @param collectionBgHeight 背景高度
     */
    public void setCollectionBgHeight(float collectionBgHeight) {
        // This height does not size the bar itself; it shifts the image rectangle, the top icons
        // and the count pill down by this amount.
        mCollectionBgHeight = ConvertUtils.convertDipOrPx(mContext, (int) collectionBgHeight);
        invalidate();
    }

    /**
     * 设置收藏提示背景矩形左右边距 单位dp
     *
     * @param collectionBgMargin 左右边距
     */
    public void setCollectionBgMargin(float collectionBgMargin) {
        mCollectionBgMargin = ConvertUtils.convertDipOrPx(mContext, (int) collectionBgMargin);
        invalidate();
    }

    /**
     * 设置收藏提示背景色
     *
     * @param collectionBgColor 背景色
     */
    public void setCollectionBgColor(@ColorInt int collectionBgColor) {
        mCollectionBgColor = collectionBgColor;
        invalidate();
    }

    /**
     * 设置边框线宽度 单位dp
     *
     * @param strokeWidth 边框线宽
     */
    public void setStrokeWidth(float strokeWidth) {
        // Converted with DeviceUtil from dp, while setStrokeWidthPx stores the value as is; both
        // feed the same field, and onDraw skips the border when it is 0 or below.
        mStrokeWidth = DeviceUtil.dpToPx(mContext, strokeWidth);
        invalidate();
    }

    /**
     * 设置边框线宽度 单位px
     *
     * @param strokeWidth 边框线宽
     */
    public void setStrokeWidthPx(float strokeWidth) {
        mStrokeWidth = strokeWidth;
        invalidate();
    }

    /**
     * 设置边框线颜色
     *
     * @param strokeColor 边框线颜色
     */
    public void setStrokeColor(@ColorInt int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
    }

    /**
     * 设置是否需要收藏提示
     *
     * @param hasCollectionBg true需要显示，false不显示
     */
    public void setHasCollectionBg(boolean hasCollectionBg) {
        mHasCollectionBg = hasCollectionBg;
        invalidate();
    }

    /**
     * 设置收藏次数的文字
     *
     * @param countText 收藏次数文字
     */
    public void setCountText(String countText) {
        // A null or empty string makes drawCountText draw nothing, neither pill nor text.
        mCountText = countText;
        invalidate();
    }

    /**
     * 设置收藏次数文字背景的圆角半径 单位dp
     *
     * @param textBgRadius 收藏次数文字背景的圆角半径
     */
    public void setTextBgRadius(float textBgRadius) {
        mTextBgRadius = ConvertUtils.convertDipOrPx(mContext, (int) textBgRadius);
        invalidate();
    }

    /**
     * 设置收藏次数文字颜色
     *
     * @param countTextColor 收藏次数文字颜色
     */
    public void setCountTextColor(@ColorInt int countTextColor) {
        mCountTextColor = countTextColor;
        invalidate();
    }

    /**
     * 设置收藏次数文字背景颜色
     *
     * @param textBgColor 收藏次数文字背景颜色
     */
    public void setCountTextBgColor(@ColorInt int textBgColor) {
        mCountTextBgColor = textBgColor;
        invalidate();
    }

    /**
     * 设置收藏次数文字是否加粗
     *
     * @param countTextIsBold true加粗，false不加粗
     */
    public void setTextIsBold(boolean countTextIsBold) {
        mTextIsBold = countTextIsBold;
        invalidate();
    }

    /**
     * 设置收藏次数文字大小 单位sp
     *
     * @param countTextSize 收藏次数文字大小
     */
    public void setCountTextSize(float countTextSize) {
        // Converted from sp, so the label follows the user's font scale.
        mCountTextSize = ConvertUtils.sp2px(mContext, countTextSize);
        invalidate();
    }

    /**
     * 叠加1个图片到View上
     *
     * @param position 图标应该显示的位置
     * @param drawable 图片
     */
    public void addIcon(@IconItem.Position String position, Drawable drawable) {
        // The position string must be one of the values drawDrawable switches on; any other value
        // is accepted here but never drawn.
        final IconItem iconItem = new IconItem(position, drawable);
        mIconItems.add(iconItem);
        invalidate();
    }

    /**
     * @param iconItem 图标
     * @see #addIcon(String, Drawable)
     */
    public void addIcon(IconItem iconItem) {
        mIconItems.add(iconItem);
        invalidate();
    }

    /**
     * @param iconItems 图标列表
     * @see #addIcon(String, Drawable)
     */
    public void setIconItems(List<IconItem> iconItems) {
        // Copies the given entries into the internal list, so later changes to the caller's list
        // have no effect; null just clears the icons.
        mIconItems.clear();
        if (iconItems != null) {
            mIconItems.addAll(iconItems);
        }
        invalidate();
    }

    /**
     * 文字宽度
     *
     * @return 文字宽度
     */
    private float getTextWidth() {
        // Measures with the paint's current text size, so it is correct only after drawCountText
        // has applied mCountTextSize.
        return TextUtils.isEmpty(mCountText) ? 0 : mCountTextPaint.measureText(mCountText, 0, mCountText.length());
    }

    /**
     * 文字高度
     *
     * @return 文字高度
     */
    private int getTextHeight() {
        if (TextUtils.isEmpty(mCountText)) {
            return 0;
        }
        // getTextBounds returns the ink bounds of the actual glyphs, so "111" and "gy" give
        // different heights for the same size.
        Rect rect = new Rect();
        mCountTextPaint.getTextBounds(mCountText, 0, mCountText.length(), rect);
        return rect.height();
    }

    /**
     * 设置图片大小，单位dp
     *
     * @param width  图片宽度
     * @param height 图片高度
     */
    public void setImageSize(int width, int height) {
        // When both values are nonzero and a drawable is set, onDraw overrides the drawable's
        // bounds and centers it at this size.
        mImgWidth = ConvertUtils.convertDipOrPx(mContext, width);
        mImgHeight = ConvertUtils.convertDipOrPx(mContext, height);
        invalidate();
    }

    /**
     * 恢复图片的大小
     */
    public void resetImageSize() {
        // Zero width or height turns off the centered-size override in onDraw.
        mImgWidth = 0;
        mImgHeight = 0;
        invalidate();
    }

    /**
     * 设置背景颜色
     *
     * @param color 背景颜色
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Overridden without calling super, so the view's own background is left untouched; the
        // color is painted inside the rounded path in onDraw instead.
        mBgColor = color;
        invalidate();
    }

    /**
     * 清空叠加的图标
     */
    public void resetIcon() {
        mIconItems.clear();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions constrains the height the same way as the
        // width, which gives the square shape.
        if (mIsSquareMode) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float collectionBgHeight = mCollectionBgHeight;
        if (!mHasCollectionBg) {
            mCollectionBgHeight = 0f;
        }

        // Insets by half the stroke so a border centered on the path stays inside the view, and
        // starts below the bar. For example, with width 100, stroke 4 and bar 12, the rectangle is
        // (2, 14, 98, h−2).
        mRoundRect.set(mStrokeWidth / 2, mCollectionBgHeight + mStrokeWidth / 2, getWidth() - mStrokeWidth / 2,
                getHeight() - mStrokeWidth / 2);

        // Centers the drawable horizontally in the view and vertically within mRoundRect. Example:
        // width 200 and mImgWidth 100 give left 50; a rectangle from 14 to 198 with mImgHeight 100
        // gives top 14 + (184−100)/2 = 56.
        if (getDrawable() != null && mImgWidth != 0 && mImgHeight != 0) {
            final int left = (getWidth() - mImgWidth) / 2;
            final int top = (int) mRoundRect.top + (int) (mRoundRect.bottom - mRoundRect.top - mImgHeight) / 2;
            final int right = left + mImgWidth;
            final int bottom = top + mImgHeight;
            getDrawable().setBounds(left, top, right, bottom);
        }

        //画收藏背景
        if (mHasCollectionBg) {
            // The bar spans between the side margins and runs from 0 down to three times
            // mCollectionBgRadius. With the defaults it is 54 px tall, while the image starts only
            // 12 px down.
            mCollectionBgRect.set(mCollectionBgMargin, 0, getWidth() - mCollectionBgMargin, mCollectionBgRadius * 3);
            drawCollectionBg(canvas);
        }

        //画背景
        mBgPaint.setColor(mBgColor);
        mPath.reset();
        // One path carries the per-corner radii and is reused for the fill, the clip and the
        // border, so all three line up.
        mPath.addRoundRect(mRoundRect, mRadiusArr, Path.Direction.CW);
        mPath.close();
        canvas.drawPath(mPath, mBgPaint);

        //先绘制image
        canvas.save();
        // Clipping cuts the image pixels outside the rounded corners; save and restore keep the
        // border and overlays from being clipped.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();

        //绘制边框
        if (mStrokeWidth > 0) {
            // The border is stroked after the image so it sits on top of the image's edge.
            mBorderPaint.setColor(mStrokeColor);
            mBorderPaint.setStrokeWidth(mStrokeWidth);
            canvas.drawPath(mPath, mBorderPaint);
        }

        //画叠加的图标
        drawDrawable(canvas);

        // The count label is drawn last, so it covers the icons and the border.
        drawCountText(canvas);
        // Restores the configured bar height so a later call to setHasCollectionBg(true) finds the
        // original value.
        mCollectionBgHeight = collectionBgHeight;
    }

    /**
     * 画收藏提示背景
     *
     * @param canvas 画布
     */
    private void drawCollectionBg(Canvas canvas) {
        mCollectionBgPaint.setColor(mCollectionBgColor);
        canvas.drawRoundRect(mCollectionBgRect, mCollectionBgRadius, mCollectionBgRadius, mCollectionBgPaint);
    }


    /**
     * 画叠加的图标，可以单个，也可以是多个
     */
    private void drawDrawable(Canvas canvas) {
        // Icons are painted in list order, so later entries cover earlier ones where they overlap.
        for (IconItem iconItem : mIconItems) {
            Drawable drawable = iconItem.getDrawable();
            if (drawable == null) {
                continue;
            }

            // IconItem sizes are in dp; zero means no size was given for that dimension.
            int iconWidth = ConvertUtils.convertDipOrPx(mContext, iconItem.getWidth());
            int iconHeight = ConvertUtils.convertDipOrPx(mContext, iconItem.getHeight());

            // Only a BitmapDrawable gives pixel dimensions here; any other drawable gets 0 and is
            // skipped below.
            int actualWidth = iconItem.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable)
                    iconItem.getDrawable()).getBitmap().getWidth() : 0;
            int actualHeight = iconItem.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable)
                    iconItem.getDrawable()).getBitmap().getHeight() : 0;
            // 原始长宽为零时，跳过该图标
            if (actualWidth == 0 || actualHeight == 0) {
                continue;
            }

            // 默认长宽都是0,则直接使用原图
            if (iconWidth == 0 && iconHeight == 0) {
                iconWidth = actualWidth;
                iconHeight = actualHeight;
            // 只设置了宽则根据原图长宽比计算高
            } else if (iconWidth != 0 && iconHeight == 0) {
                // Keeps the bitmap's aspect ratio. At density 2, a width of 30 dp gives 60 px, and
                // a 120×80 bitmap then yields a height of 60/120×80 = 40.
                iconHeight = (int) (iconWidth * 1.0 / actualWidth * actualHeight);
            // 只设置了高则根据原图长宽比计算宽
            } else if (iconWidth == 0 && iconHeight != 0) {
                iconWidth = (int) (iconHeight * 1.0 / actualHeight * actualWidth);
            }

            // 缩小为三分之一
            iconWidth = ConvertUtils.convertDipOrPx(mContext, Math.round(iconWidth * 1.0f / 3.0f));
            // Applies the third and then converts again. At density 2, a 60 px width becomes
            // round(20) = 20, and converting that gives 40 px.
            iconHeight = ConvertUtils.convertDipOrPx(mContext, Math.round(iconHeight * 1.0f / 3.0f));
            final int marginVertical = ConvertUtils.convertDipOrPx(mContext, iconItem.getMarginVertical());
            final int marginHorizontal = ConvertUtils.convertDipOrPx(mContext, iconItem.getMarginHorizontal());

            // Positions "1" to "4" are the corners and "6" is the center. Any other string sets
            // drawable to null, so that icon is skipped. Top positions are offset by
            // mCollectionBgHeight, which is zero while the bar is hidden.
            switch (iconItem.getPosition()) {
                // 左上
                case "1":
                    drawable.setBounds(
                            marginHorizontal,
                            (int) (mCollectionBgHeight + marginVertical),
                            marginHorizontal + iconWidth,
                            (int) (mCollectionBgHeight + marginVertical + iconHeight)
                    );
                    break;
                // 左下
                case "2":
                    drawable.setBounds(
                            marginHorizontal,
                            getHeight() - marginVertical - iconHeight,
                            marginHorizontal + iconWidth,
                            getHeight() - marginVertical
                    );
                    break;
                // 右下
                case "3":
                    drawable.setBounds(getWidth() - marginHorizontal - iconWidth,
                            getHeight() - marginVertical - iconHeight, getWidth() - marginHorizontal,
                            getHeight() - marginVertical);
                    break;
                // 右上
                case "4":
                    drawable.setBounds(
                            getWidth() - iconWidth - marginHorizontal,
                            (int) (mCollectionBgHeight + marginVertical),
                            getWidth() - marginHorizontal,
                            (int) (mCollectionBgHeight + marginVertical + iconHeight)
                    );
                    break;
                // 居中
                case "6":
                    // Halves use integer division, so odd sizes lose a pixel. A width of 21 spans
                    // from center−10 to center+10, which is 20 px.
                    drawable.setBounds(
                            getWidth() / 2 - iconWidth / 2,
                            getHeight() / 2 - iconHeight / 2,
                            getWidth() / 2 + iconWidth / 2,
                            getHeight() / 2 + iconHeight / 2
                    );
                    break;
                default:
                    drawable = null;
                    break;
            }
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }


    /**
     * 画收藏次数
     */
    private void drawCountText(Canvas canvas) {
        if (!TextUtils.isEmpty(mCountText)) {
            // The size must be set before getTextWidth and getTextHeight measure with this paint.
            mCountTextPaint.setTextSize(mCountTextSize);
            // The pill starts half of mRadius in from the left and below the bar, and
            // mTextBgRadius also serves as padding. Example: mRadius 20, text 40×18, mTextBgRadius
            // 30 and no bar give (10, 10, 80, 58).
            mCountTextRect.set(mRadius / 2, mCollectionBgHeight + mRadius / 2,
                    mRadius / 2 + getTextWidth() + mTextBgRadius,
                    mCollectionBgHeight + mRadius / 2 + getTextHeight() + mTextBgRadius);
            Paint.FontMetricsInt metrics = mCountTextPaint.getFontMetricsInt();
            // Sets the baseline so the font's box is centered in the pill. With top 10, bottom 58,
            // metrics.top −24 and metrics.bottom 6, textY = (68 + 18)/2 = 43.
            float textY = (mCountTextRect.bottom + mCountTextRect.top - metrics.bottom - metrics.top) / 2;
            // One paint draws both the pill and the text, so its color is set before each of the
            // two calls.
            mCountTextPaint.setColor(mCountTextBgColor);
            canvas.drawRoundRect(mCountTextRect, mTextBgRadius, mTextBgRadius, mCountTextPaint);
            mCountTextPaint.setColor(mCountTextColor);
            mCountTextPaint.setFakeBoldText(mTextIsBold);
            canvas.drawText(mCountText, mCountTextRect.centerX(), textY, mCountTextPaint);
        }
    }

    /**
     * 批量填充同值圆角
     *
     * @param radius 圆角半径
     */
    private void setSameRadius(float radius) {
        // Fills all eight x/y slots, which makes every corner a circular arc of this radius.
        Arrays.fill(mRadiusArr, radius);
    }

    /**
     * Returns the icon's dp width in pixels, or the bitmap's own width when the configured width
     * is zero and the drawable is a BitmapDrawable; otherwise it returns zero.
     */
    private int getIconWidth(IconItem iconItem) {
        int width = ConvertUtils.convertDipOrPx(mContext, iconItem.getWidth());
        Drawable drawable = iconItem.getDrawable();
        if (width == 0 && drawable instanceof BitmapDrawable) {
            width = ((BitmapDrawable) drawable).getBitmap().getWidth();
        }
        return width;
    }

    /**
     * Same approach as getIconWidth, for height: the configured dp height, falling back to the
     * bitmap's height when it is zero and the drawable is a bitmap.
     */
    private int getIconHeight(IconItem iconItem) {
        int height = ConvertUtils.convertDipOrPx(mContext, iconItem.getHeight());
        Drawable drawable = iconItem.getDrawable();
        if (height == 0 && drawable instanceof BitmapDrawable) {
            height = ((BitmapDrawable) drawable).getBitmap().getHeight();
        }
        return height;
    }

}
