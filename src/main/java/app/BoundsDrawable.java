package app;

import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that paints nothing and only carries its bounds; subclasses shape an outline from
 * them, reading the bounds into {@link #rect}.
 */
abstract class BoundsDrawable extends Drawable {

    protected final Rect rect = new Rect();

    @Override
    public void draw(android.graphics.Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
