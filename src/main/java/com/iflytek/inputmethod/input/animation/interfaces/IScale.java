package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * Target of scale animations; ObjectAnimator drives its "xScale" and "yScale" properties.
 */
public interface IScale {

    /** The point scaled around, as fractions of the target's bounds. */
    void setPivot(float pivotX, float pivotY);

    void setXScale(float xScale);

    void setYScale(float yScale);
}
