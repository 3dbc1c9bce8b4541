package com.iflytek.inputmethod.common.view.widget.drawable.compact;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.iflytek.inputmethod.common.view.widget.drawable.AbsDrawable;

/**
 * Turns a skin drawable into one that Android views and their copies (constant state) can use:
 * a bitmap skin drawable becomes a BitmapDrawable, any other is used as it is.
 */
public final class DrawableConverter {

    private DrawableConverter() {
    }

    public static Drawable convertToNativeDrawable(AbsDrawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            BitmapDrawable converted = new BitmapDrawable(Resources.getSystem(), bitmap);
            converted.setBounds(drawable.getBounds());
            return converted;
        }
        return drawable;
    }
}
