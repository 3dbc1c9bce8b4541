package com.iflytek.inputmethod.common.view.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

import com.iflytek.inputmethod.depend.input.customcand.CustomMenuData;

/**
 * Base of the skin's drawables: a Drawable that can be scaled, recoloured per key state and asked
 * for its bitmap.
 */
public abstract class AbsDrawable extends Drawable {

    /** Set when the user customised this drawable's key, whose menu is then left as it is. */
    public boolean mCustomed;

    /** The custom menu item this menu-key drawable stands for, or null. */
    public CustomMenuData.Info mCustomMenuInfo;

    /**
     * Called when a bitmap that loads off the main thread is ready (null when none could be had).
     */
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * The alpha this drawable goes back to after an animation has faded it.
     */
    public int getDefaultAlpha() {
        return 255;
    }

    public void scale(float scale) {
    }

    public boolean isInfiniteLoopAnimDrawable() {
        return false;
    }

    /**
     * Key 0 of keyColor is the colour this drawable is tinted with; no entry leaves it as it is.
     */
    public void setColorFilter(SparseIntArray keyColor) {
        if (keyColor == null || keyColor.indexOfKey(0) < 0) {
            return;
        }
        setColorFilter(getColorFilter(keyColor.get(0)));
    }

    public ColorFilter getColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Takes on the text colours and style of a multi-colour text drawable (with isMerge), as a key
     * foreground does; a drawable without text has nothing to take on.
     */
    public void merge(MultiColorTextDrawable multiColorDrawable, boolean isMerge) {
    }

    /**
     * The bitmap this drawable draws, or null when it draws none.
     */
    public Bitmap getBitmap() {
        return null;
    }
}
