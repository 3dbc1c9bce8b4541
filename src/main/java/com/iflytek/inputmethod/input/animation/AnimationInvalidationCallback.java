package com.iflytek.inputmethod.input.animation;

/**
 * Told which part of the keyboard an animation needs redrawn.
 */
public interface AnimationInvalidationCallback {

    void invalidate(int left, int top, int right, int bottom);
}
