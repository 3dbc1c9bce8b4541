package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.util.Random;

/**
 * Placeholder colours for images still loading: a random pick from a small palette, with the
 * opacity the caller asks for, and alpha changes given as a fraction.
 */
public final class RandomColorHelper {

    private static final int[] PALETTE = {
            0xFFF4A7A3, 0xFFF7C58C, 0xFFF3E08A, 0xFFA9DC9C, 0xFF98D3E6, 0xFFA7B5F2, 0xFFD3A8EE
    };

    private static final Random RANDOM = new Random();

    private RandomColorHelper() {
    }

    public static int getRandomColorWithOpacity(float opacity) {
        return setColorAlpha(PALETTE[RANDOM.nextInt(PALETTE.length)], opacity);
    }

    /** The color with its alpha set to {@code alpha} (0..1). */
    public static int setColorAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The placeholder for an image view: the given drawable when there is one, else a random
     * colour sized like the view.
     */
    public static Drawable getRandomPlaceHolder(Context context, int drawableId, View view) {
        if (drawableId != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, drawableId);
            if (drawable != null) {
                return drawable;
            }
        }
        ColorDrawable drawable = new ColorDrawable(getRandomColorWithOpacity(1f));
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        }
        return drawable;
    }
}
