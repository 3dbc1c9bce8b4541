package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * Target of alpha animations; ObjectAnimator drives its "alpha" property (0 to 1).
 */
public interface IAlpha {

    void setAlpha(float alpha);

    float getAlpha();
}
