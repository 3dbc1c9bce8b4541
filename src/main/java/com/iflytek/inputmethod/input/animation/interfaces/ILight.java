package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * Target of the key glow (light) animations.
 */
public interface ILight {
}
