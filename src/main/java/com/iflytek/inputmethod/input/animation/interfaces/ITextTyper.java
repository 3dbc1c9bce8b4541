package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * Target of the typewriter text animation; "progress" (0 to 1) is the drawn part of the text.
 */
public interface ITextTyper {

    float getProgress();

    void setProgress(float progress);
}
