/*
 * Loads a drawable resource into separate mutated copies and combines them in a StateListDrawable,
 * changed either by alpha or by an SRC_IN colour tint, or builds the list from a single colour at
 * several alphas. Entries go in the order pressed, selected, then the empty set, so pressed wins
 * over selected and the empty set catches every other state.
 */
package com.iflytek.inputmethod.common.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * State lists (normal / pressed / selected) built from one drawable resource or one colour.
 */
public final class DrawableUtil {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] NORMAL = {};

    private DrawableUtil() {
    }

    private static Drawable load(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // mutate() gives this copy its own state, so the alpha and colour filter set on it later
        // do not change other drawables loaded from the same resource; a missing resource becomes
        // a transparent ColorDrawable.
        return drawable == null ? new ColorDrawable(0) : drawable.mutate();
    }

    private static Drawable tinted(Context context, int resId, int color) {
        Drawable drawable = load(context, resId);
        // SRC_IN keeps the drawable's shape from its alpha and paints all of it in the given
        // colour.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /**
     * The drawable as it is, and at {@code pressedAlpha} (0..1) while pressed.
     */
    public static StateListDrawable getTwoStateListDrawable(Context context, int resId, float pressedAlpha) {
        Drawable pressed = load(context, resId);
        // Scales 0..1 to 0..255; for example, 0.5 gives Math.round(127.5) = 128.
        pressed.setAlpha(Math.round(255 * pressedAlpha));
        StateListDrawable list = new StateListDrawable();
        list.addState(PRESSED, pressed);
        // The resource is loaded again rather than reused, so the normal entry keeps full alpha.
        list.addState(NORMAL, load(context, resId));
        return list;
    }

    /**
     * The drawable tinted {@code normalColor}, and {@code pressedColor} while pressed.
     */
    public static StateListDrawable getTwoStateListDrawable(Context context, int resId, int normalColor, int pressedColor) {
        StateListDrawable list = new StateListDrawable();
        list.addState(PRESSED, tinted(context, resId, pressedColor));
        list.addState(NORMAL, tinted(context, resId, normalColor));
        return list;
    }

    /**
     * The drawable tinted for the normal, pressed and selected states.
     */
    public static StateListDrawable getThreeStateListDrawable(Context context, int resId, int normalColor,
                                                              int pressedColor, int selectedColor) {
        StateListDrawable list = new StateListDrawable();
        list.addState(PRESSED, tinted(context, resId, pressedColor));
        list.addState(SELECTED, tinted(context, resId, selectedColor));
        list.addState(NORMAL, tinted(context, resId, normalColor));
        return list;
    }

    /**
     * One colour at three alphas (0..255) for the normal, pressed and selected states.
     */
    public static StateListDrawable getThreeStateColorDrawable(int color, int normalAlpha, int pressedAlpha,
                                                               int selectedAlpha) {
        StateListDrawable list = new StateListDrawable();
        list.addState(PRESSED, new ColorDrawable(withAlpha(color, pressedAlpha)));
        list.addState(SELECTED, new ColorDrawable(withAlpha(color, selectedAlpha)));
        list.addState(NORMAL, new ColorDrawable(withAlpha(color, normalAlpha)));
        return list;
    }

    private static int withAlpha(int color, int alpha) {
        // Replaces the top byte with the alpha masked to 8 bits, so colour 0xFF336699 at alpha
        // 0x80 gives 0x80336699, and an alpha of 256 wraps to 0.
        return ((alpha & 0xFF) << 24) | (color & 0x00FFFFFF);
    }
}
