package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * Target of frame animations.
 */
public interface IFrame {
}
