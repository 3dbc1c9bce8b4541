/*
 * Wraps a drawable loaded from a resource id and passes bounds, state, alpha, colour filter and
 * drawing through to it. Every call does nothing when the resource gave no drawable. The scale
 * changes only the intrinsic size reported to a layout; drawing fills the wrapper's bounds.
 */
package com.iflytek.inputmethod.common.view.widget.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * A drawable of the app's resources, drawn in its bounds (scaled by {@link #scale} for its
 * intrinsic size).
 */
public class ResDrawable extends AbsDrawable {

    private Drawable drawable;
    private float scale = 1f;
    private boolean mutated;

    /**
     * Drawables loaded from one resource share their constant state, so mutate() must run before a
     * change of alpha or filter is kept to this one.
     */
    public ResDrawable(Context context, int resId) {
        drawable = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public Drawable mutate() {
        // The flag limits the inner mutate to one run, and returning this keeps callers holding
        // the wrapper rather than the inner drawable.
        if (!mutated && drawable != null) {
            drawable = drawable.mutate();
            mutated = true;
        }
        return this;
    }

    @Override
    public void scale(float scale) {
        this.scale = scale;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 means no intrinsic size; a 40-pixel-wide resource at scale 1.5 reports 60.
        return drawable == null ? -1 : Math.round(drawable.getIntrinsicWidth() * scale);
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable == null ? -1 : Math.round(drawable.getIntrinsicHeight() * scale);
    }

    @Override
    public Bitmap getBitmap() {
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public boolean isStateful() {
        return drawable != null && drawable.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // True only when the inner drawable changed for the new state, which tells the caller to
        // redraw.
        return drawable != null && drawable.setState(state);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            // Setting the bounds again keeps the inner drawable equal to the wrapper's bounds at
            // draw time.
            drawable.setBounds(getBounds());
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
            invalidateSelf();
        }
    }

    @Override
    public int getOpacity() {
        return drawable == null ? PixelFormat.TRANSPARENT : drawable.getOpacity();
    }
}
