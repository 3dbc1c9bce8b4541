/*
 * Computes where content of a given size lands inside bounds for an ImageView scale type and
 * writes the rectangle into out; the Drawable overload only reads the intrinsic size. A size of
 * zero or less takes the bounds' size. FIT_XY and MATRIX fill the bounds, fit and crop types
 * scale, and other types keep the size centred.
 */
package com.iflytek.inputmethod.common.view.widget.extend;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Places content of a given size inside bounds the way an ImageView scale type would, writing the
 * resulting rectangle into out.
 */
public final class MeasureUtils {

    private MeasureUtils() {
    }

    /** Places the drawable at its intrinsic size (a missing size takes the bounds' size). */
    public static void measurePosition(Rect out, Drawable drawable, ImageView.ScaleType scaleType, Rect bounds) {
        int width = drawable != null ? drawable.getIntrinsicWidth() : -1;
        int height = drawable != null ? drawable.getIntrinsicHeight() : -1;
        measurePosition(out, width, height, scaleType, bounds);
    }

    public static void measurePosition(Rect out, int width, int height, ImageView.ScaleType scaleType, Rect bounds) {
        // A null out or null bounds leaves out unchanged.
        if (out == null || bounds == null) {
            return;
        }
        int boundsWidth = bounds.width();
        int boundsHeight = bounds.height();
        if (width <= 0) {
            width = boundsWidth;
        }
        if (height <= 0) {
            height = boundsHeight;
        }
        if (scaleType == ImageView.ScaleType.FIT_XY || scaleType == ImageView.ScaleType.MATRIX) {
            out.set(bounds);
            return;
        }
        float scale = 1f;
        if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
            // Only shrinks: 200x100 in 100x100 gets scale 0.5 and becomes 100x50, while 50x50
            // stays 50x50.
            scale = Math.min(1f, Math.min((float) boundsWidth / width, (float) boundsHeight / height));
        } else if (scaleType == ImageView.ScaleType.FIT_CENTER || scaleType == ImageView.ScaleType.FIT_START
                || scaleType == ImageView.ScaleType.FIT_END) {
            scale = Math.min((float) boundsWidth / width, (float) boundsHeight / height);
        } else if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            // Covers the bounds: 200x100 in 100x100 gets scale 1, giving 200x100 with left at -50.
            scale = Math.max((float) boundsWidth / width, (float) boundsHeight / height);
        }
        // CENTER, a null type and any type not matched above keep scale 1.
        int scaledWidth = Math.round(width * scale);
        int scaledHeight = Math.round(height * scale);
        int left;
        int top;
        if (scaleType == ImageView.ScaleType.FIT_START) {
            left = bounds.left;
            top = bounds.top;
        } else if (scaleType == ImageView.ScaleType.FIT_END) {
            // FIT_END puts the content against the bottom-right corner.
            left = bounds.right - scaledWidth;
            top = bounds.bottom - scaledHeight;
        } else {
            left = bounds.left + (boundsWidth - scaledWidth) / 2;
            top = bounds.top + (boundsHeight - scaledHeight) / 2;
        }
        out.set(left, top, left + scaledWidth, top + scaledHeight);
    }
}
