/*
 * Creates GradientDrawable round rectangles, outlined or not, and combines pairs of them into
 * StateListDrawables, or two colours into a ColorStateList, keyed on the pressed state. The
 * int-radius overloads convert the radius to float and delegate. Each state gets a newly built
 * drawable, so no two states share a GradientDrawable.
 */
package com.iflytek.inputmethod.common.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds the round-rect and pressed-state drawables and colours of the styled panels.
 */
public final class DrawableFactory {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    /**
     * The empty state set matches any state, so it must always be added last; a state list takes
     * the first entry that matches.
     */
    private static final int[] NORMAL = {};

    private DrawableFactory() {
    }

    public static ColorStateList createPressedColor(int normalColor, int pressedColor) {
        // Pressed comes first because with NORMAL first the pressed colour would never be chosen.
        return new ColorStateList(new int[][]{PRESSED, NORMAL}, new int[]{pressedColor, normalColor});
    }

    public static Drawable createRoundRectDrawable(float radius, int color) {
        // Passes stroke width 0, which the four-argument version takes as no outline.
        return createRoundRectDrawable(radius, color, 0, 0);
    }

    public static Drawable createRoundRectDrawable(int radius, int color) {
        return createRoundRectDrawable((float) radius, color, 0, 0);
    }

    public static Drawable createRoundRectDrawable(float radius, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        // Only a positive width draws an outline; with 0 or a negative width, strokeColor goes
        // unused.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    /** A round rect in the normal colour that turns to the pressed colour while pressed. */
    public static Drawable createPressedDrawable(float radius, int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // PRESSED is added before NORMAL so that a pressed view finds its own entry first.
        drawable.addState(PRESSED, createRoundRectDrawable(radius, pressedColor));
        drawable.addState(NORMAL, createRoundRectDrawable(radius, normalColor));
        return drawable;
    }

    public static Drawable createPressedDrawable(int radius, int normalColor, int pressedColor) {
        return createPressedDrawable((float) radius, normalColor, pressedColor);
    }

    /**
     * An outlined round rect: fill and stroke colours for the normal state, and the fill and
     * stroke colours it takes while pressed.
     */
    public static Drawable createPressedDrawable(float radius, int strokeWidth, int normalColor, int normalStrokeColor,
                                                 int pressedColor, int pressedStrokeColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(PRESSED, createRoundRectDrawable(radius, pressedColor, strokeWidth, pressedStrokeColor));
        // Both states use the same stroke width and differ only in colour, so the outline keeps
        // its size when pressed.
        drawable.addState(NORMAL, createRoundRectDrawable(radius, normalColor, strokeWidth, normalStrokeColor));
        return drawable;
    }

    public static Drawable createPressedDrawable(int radius, int strokeWidth, int normalColor, int normalStrokeColor,
                                                 int pressedColor, int pressedStrokeColor) {
        return createPressedDrawable((float) radius, strokeWidth, normalColor, normalStrokeColor, pressedColor,
                pressedStrokeColor);
    }
}
