/*
 * A plain holder describing one icon: its drawable, a Position placement code, a size and margins.
 * It contains no drawing logic. Unset fields keep Java defaults: a null drawable and zero for the
 * size and margins.
 */
package com.iflytek.inputmethod.widget;

import android.graphics.drawable.Drawable;

public class IconItem {
    public @interface Position {
        String POSITION_LEFT_TOP = "1";
        String POSITION_LEFT_BOTTOM = "2";
        String POSITION_RIGHT_BOTTOM = "3";
        String POSITION_RIGHT_TOP = "4";
        String POSITION_CENTER_TOP = "5";
        String POSITION_CENTER = "6";
    }

    /**
     * Holds one of the Position codes. The setter accepts any string, so values outside the list
     * are stored unchanged.
     */
    @Position
    private String mPosition;
    private Drawable mDrawable;

    /**
     * Width and height are set only through their setters; no constructor takes them.
     */
    private int mWidth;
    private int mHeight;
    private int mMarginVertical;
    private int mMarginHorizontal;

    public IconItem(@Position String position) {
        mPosition = position;
    }

    public IconItem(@Position String position, Drawable drawable) {
        mPosition = position;
        mDrawable = drawable;
    }

    /**
     * The vertical margin comes before the horizontal one in the argument order.
     */
    public IconItem(@Position String position, Drawable drawable, int marginVertical, int marginHorizontal) {
        mPosition = position;
        mDrawable = drawable;
        mMarginVertical = marginVertical;
        mMarginHorizontal = marginHorizontal;
    }

    @Position
    public String getPosition() {
        return mPosition;
    }

    public void setPosition(@Position String position) {
        mPosition = position;
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getMarginVertical() {
        return mMarginVertical;
    }

    public void setMarginVertical(int marginVertical) {
        mMarginVertical = marginVertical;
    }

    public int getMarginHorizontal() {
        return mMarginHorizontal;
    }

    public void setMarginHorizontal(int marginHorizontal) {
        mMarginHorizontal = marginHorizontal;
    }
}
