package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * One kind of keyboard effect, driven through the animation manager proxy.
 */
public interface IRealAnimationManager extends IAnimationManager {
}
