package com.iflytek.inputmethod.common.view.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * The bubble behind a guide tip: a rounded box with a small arrow on its top or bottom edge that
 * points at what the tip is about. The padding leaves room for the arrow, so content is not drawn
 * over it.
 */
public class PopDrawable extends Drawable {

    private static final int BUBBLE_COLOR = 0xE6303A4D;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final int arrowWidth;
    private final int arrowHeight;
    private final float radius;
    private final int padding;
    private int arrowGravity = Gravity.BOTTOM | Gravity.LEFT;
    private int arrowOffset;

    private PopDrawable(float density) {
        arrowWidth = Math.round(12 * density);
        arrowHeight = Math.round(6 * density);
        radius = 6 * density;
        padding = Math.round(8 * density);
        paint.setColor(BUBBLE_COLOR);
    }

    public static PopDrawable create(Context context) {
        return new PopDrawable(context.getResources().getDisplayMetrics().density);
    }

    public int getArrowWidth() {
        return arrowWidth;
    }

    /**
     * Puts the arrow on the top or bottom edge (vertical part of gravity), offset pixels from the
     * left or right end (horizontal part).
     */
    public void setArrowLoc(int gravity, int offset) {
        arrowGravity = gravity;
        arrowOffset = offset;
        invalidateSelf();
    }

    private boolean arrowOnTop() {
        return (arrowGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
    }

    @Override
    public boolean getPadding(Rect outPadding) {
        outPadding.set(padding, padding + (arrowOnTop() ? arrowHeight : 0), padding,
                padding + (arrowOnTop() ? 0 : arrowHeight));
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        boolean top = arrowOnTop();
        box.set(bounds.left, bounds.top + (top ? arrowHeight : 0), bounds.right, bounds.bottom - (top ? 0 : arrowHeight));
        path.reset();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        float start;
        if ((arrowGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            start = bounds.right - arrowOffset - arrowWidth;
        } else {
            start = bounds.left + arrowOffset;
        }
        start = Math.max(box.left, Math.min(start, box.right - arrowWidth));
        float edge = top ? box.top : box.bottom;
        float tip = top ? bounds.top : bounds.bottom;
        path.moveTo(start, edge);
        path.lineTo(start + arrowWidth / 2f, tip);
        path.lineTo(start + arrowWidth, edge);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
