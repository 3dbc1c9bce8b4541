package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A skin drawable over a bitmap. Its intrinsic size is the bitmap's times the scale; by default
 * it fills its bounds, with ScaleType.CENTER it keeps its size in their centre, and with a tile
 * mode it repeats the bitmap over them.
 */
public class MyBitmapDrawable extends AbsDrawable {

    private final BitmapDrawable bitmapDrawable;

    private float scale = 1.0f;

    private ImageView.ScaleType scaleType;

    private int alpha = 255;

    private final Rect drawRect = new Rect();

    public MyBitmapDrawable(BitmapDrawable drawable) {
        this(drawable, 1.0f);
    }

    public MyBitmapDrawable(BitmapDrawable drawable, float scale) {
        this.bitmapDrawable = drawable;
        scale(scale);
    }

    @Override
    public void scale(float scale) {
        // A scale of 0 or less leaves the bitmap at its own size.
        this.scale = scale > 0 ? scale : 1.0f;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setTileModeXY(Shader.TileMode x, Shader.TileMode y) {
        bitmapDrawable.setTileModeXY(x, y);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmapDrawable.getBitmap();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (scaleType == ImageView.ScaleType.CENTER) {
            int w = getIntrinsicWidth();
            int h = getIntrinsicHeight();
            int left = bounds.left + (bounds.width() - w) / 2;
            int top = bounds.top + (bounds.height() - h) / 2;
            drawRect.set(left, top, left + w, top + h);
        } else {
            drawRect.set(bounds);
        }
        bitmapDrawable.setBounds(drawRect);
        bitmapDrawable.setAlpha(alpha);
        bitmapDrawable.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        Bitmap bitmap = bitmapDrawable.getBitmap();
        return bitmap != null ? Math.round(bitmap.getWidth() * scale) : 0;
    }

    @Override
    public int getIntrinsicHeight() {
        Bitmap bitmap = bitmapDrawable.getBitmap();
        return bitmap != null ? Math.round(bitmap.getHeight() * scale) : 0;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bitmapDrawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
