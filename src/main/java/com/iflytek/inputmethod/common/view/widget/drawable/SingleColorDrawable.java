/*
 * Fills its bounds with one colour through a reused anti-aliased paint; the colour's own alpha
 * times the setAlpha value gives the alpha drawn and the opacity reported.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;

/**
 * Fills its bounds with one colour.
 */
public class SingleColorDrawable extends AbsDrawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color;
    private int alpha = 255;

    public SingleColorDrawable() {
        this(Color.TRANSPARENT);
    }

    public SingleColorDrawable(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        if (this.color != color) {
            this.color = color;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        // setColor also sets the paint's alpha, so the combined alpha must follow it; colour alpha
        // 128 with setAlpha(128) draws at 128*128/255 = 64.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Integer division truncates, so only 255 and 255 give opaque and any zero factor gives
        // transparent.
        int effectiveAlpha = Color.alpha(color) * alpha / 255;
        return effectiveAlpha == 255 ? PixelFormat.OPAQUE : effectiveAlpha == 0 ? PixelFormat.TRANSPARENT : PixelFormat.TRANSLUCENT;
    }
}
