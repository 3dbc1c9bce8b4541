/*
 * Draws a rectangle whose four corners can each have their own radius, plus a border. Each setter
 * stores its value and applies the full set again, so one setter call never resets the others.
 */
package com.iflytek.inputmethod.depend.input.clipboard.view;

import android.graphics.drawable.GradientDrawable;

/**
 * A rounded rectangle with its own radius for each corner, a fill colour and a border.
 */
public class RoundRectDradable extends GradientDrawable {

    private int topLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    private int bottomLeftRadius;
    private int borderWidth;
    private int borderColor;

    public RoundRectDradable() {
        setShape(RECTANGLE);
    }

    /**
     * setStroke takes both width and colour, so each border setter passes the stored value of the
     * other along with its own.
     */
    public void setBorderColor(int color) {
        borderColor = color;
        setStroke(borderWidth, borderColor);
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        setStroke(borderWidth, borderColor);
    }

    public void setTopLeftRadius(int radius) {
        topLeftRadius = radius;
        applyRadii();
    }

    public void setTopRightRadius(int radius) {
        topRightRadius = radius;
        applyRadii();
    }

    public void setBottomRightRadius(int radius) {
        bottomRightRadius = radius;
        applyRadii();
    }

    public void setBottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
        applyRadii();
    }

    /**
     * setCornerRadii takes an x and a y radius for each corner, clockwise from the top left;
     * passing equal pairs keeps each corner circular. For example, setTopLeftRadius(8) alone gives
     * {8,8,0,0,0,0,0,0}.
     */
    private void applyRadii() {
        setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
    }
}
