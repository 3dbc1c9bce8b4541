/*
 * Draws a tooltip-style bubble behind its text: a rounded rectangle filled with mBgColor, plus a
 * triangular arrow on the top or bottom edge. The arrow's tip reaches the view's edge. Attributes
 * choose the colour and the arrow's horizontal (0 left, 1 center, 2 right) and vertical (0 top, 1
 * bottom) position. init then replaces the size fields with dimension resources, sets equal
 * padding and a transparent background, and prepares the fill paint. onDraw paints the rectangle,
 * then the arrow whose three points come from the point helpers, then lets the text view draw the
 * text on top.
 */
package com.iflytek.inputmethod.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;

import app.R;

public class TipView extends AppCompatTextView {

    public static final float LEFT_WIDTH = 27.5F;
    private int mArrowVerticalGravity = 0;
    /**
     * 0 = left, 1 = center, 2 = right; any other value falls to the left position in getLeftPoint.
     */
    private int mArrowHorizontalGravity = 0;
    private int mBgColor = Color.BLACK;
    private Paint mPaint;
    /**
     * The initial values of these four size fields are replaced in init by dimension resources.
     */
    private int mRadius = 36;
    private int mArrowW = 60;
    private int mPadding = 60;
    private int mArrowPadding = 30;

    public TipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes must be decoded before init, because init copies mBgColor into the paint.
        decodeAttributeSet(attrs, defStyleAttr);
        init();
    }

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void decodeAttributeSet(AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TipView, defStyleAttr, 0);

            // When the attribute is missing, the colour falls back to the colorCC000000 resource.
            mBgColor = a.getColor(R.styleable.TipView_arrowBgColor, ContextCompat.getColor(getContext(), R.color.colorCC000000));
            // getInt is tried first; if it throws (for example when the attribute is held as a
            // string), the string value is matched instead. An absent attribute gives 0.
            try {
                mArrowHorizontalGravity = a.getInt(R.styleable.TipView_arrowHorizontalGravity, 0);
            } catch (Exception e) {
                try {
                    String gravity = a.getString(R.styleable.TipView_arrowHorizontalGravity);
                    // Only "center" and "right" are recognised; any other string, or null, gives
                    // the left position.
                    if ("center".equals(gravity)) {
                        mArrowHorizontalGravity = 1;
                    } else if ("right".equals(gravity)) {
                        mArrowHorizontalGravity = 2;
                    } else {// left & default
                        mArrowHorizontalGravity = 0;
                    }
                } catch (Exception e1) {
                }
            }
            try {
                mArrowVerticalGravity = a.getInt(R.styleable.TipView_arrowVerticalGravity, 0);
            } catch (Exception e) {
                try {
                    String gravity = a.getString(R.styleable.TipView_arrowVerticalGravity);
                    // Only "top" maps to 0; any other string, or null, puts the arrow at the
                    // bottom (1).
                    if ("top".equals(gravity)) {
                        mArrowVerticalGravity = 0;
                    } else {// default
                        mArrowVerticalGravity = 1;
                    }
                } catch (Exception e1) {
                }
            }
            a.recycle();
        }
    }

    private void init() {
        mPadding = getResources().getDimensionPixelOffset(R.dimen.DIP_15);
        mArrowW = getResources().getDimensionPixelOffset(R.dimen.DIP_15);
        mRadius = getResources().getDimensionPixelOffset(R.dimen.DIP_12);
        mArrowPadding = getResources().getDimensionPixelOffset(R.dimen.DIP_8);
        // The equal padding keeps the text clear of the bubble; half of the vertical padding is
        // left outside the rectangle for the arrow.
        this.setPadding(mPadding, mPadding, mPadding, mPadding);
        this.setGravity(Gravity.CENTER);
        //取消背景，绘制要用到
        this.setBackgroundColor(Color.TRANSPARENT);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBgColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制圆角矩形
        int h = this.getHeight();
        int w = this.getWidth();
        // The rectangle is inset by mPadding/2 at top and bottom; for example, with height 100 and
        // mPadding 40 it spans y 20 to 80.
        RectF rectF = new RectF(0, mPadding / 2, w, h - mPadding / 2);
        canvas.drawRoundRect(rectF, mRadius, mRadius, mPaint);

        // 绘制箭头
        Path path = new Path();
        Point left = getLeftPoint();
        path.moveTo(left.x, left.y);

        Point middle = getMiddlePoint(left);
        path.lineTo(middle.x, middle.y);

        Point right = getRightPoint(left);
        path.lineTo(right.x, right.y);
        path.close();
        canvas.drawPath(path, mPaint);

        // super.onDraw runs last so the text is drawn over the bubble.
        super.onDraw(canvas);
    }

    /**
     * Returns the arrow's left base point on the rectangle's top or bottom edge. In the center
     * case, with width 200 and mArrowW 30, x is 100 - 15 = 85.
     */
    private Point getLeftPoint() {
        // 箭头上和下的定位不太一样的，箭头在底部要注意height，文本高度+padding
        int x;
        switch (mArrowHorizontalGravity) {
            case 1:
                x = getWidth() / 2 - mArrowW / 2;
                break;
            case 2:
                // Mirrors the left case: keeping radius plus mArrowPadding from the edge keeps the
                // arrow base off the rounded corner.
                x = getWidth() - mRadius - mArrowPadding - mArrowW;
                break;
            default:
                x = mRadius + mArrowPadding;
                break;
        }

        int y;
        if (mArrowVerticalGravity == 1) {
            // For a bottom arrow the base sits on the rectangle's bottom edge, getHeight() -
            // mPadding/2.
            y = (int) (getHeight() - mPadding / 2);
        } else {// top
            y = mPadding / 2;
        }
        return new Point(x, y);
    }

    /**
     * The tip lies halfway across the base, at y 0 for a top arrow or at the full height
     * otherwise, so the arrow is mPadding/2 tall.
     */
    private Point getMiddlePoint(Point left) {
        int middleX = left.x + mArrowW / 2;
        int middleY;
        if (mArrowVerticalGravity == 0) { //top
            middleY = 0;
        } else {
            middleY = getHeight();
        }
        return new Point(middleX, middleY);
    }

    /**
     * The base is mArrowW wide at the same y as the left point.
     */
    private Point getRightPoint(Point left) {
        return new Point(left.x + mArrowW, left.y);
    }

}
