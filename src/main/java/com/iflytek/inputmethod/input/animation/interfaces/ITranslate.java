package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * Target of translate animations; ObjectAnimator drives its "xTranslation" and "yTranslation"
 * properties (multiples of the target's width and height).
 */
public interface ITranslate {

    /** With true the translation is measured from the pivot within the parent. */
    void setRelativeToParentPosition(boolean relativeToParent);

    void setXTranslation(float value);

    void setYTranslation(float value);

    float getXTranslation();

    float getYTranslation();
}
