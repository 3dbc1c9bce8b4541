package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * Target of rotate animations.
 */
public interface IRotate {
}
