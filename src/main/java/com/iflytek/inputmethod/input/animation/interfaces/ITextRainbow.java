package com.iflytek.inputmethod.input.animation.interfaces;

/**
 * Target of the rainbow text animation.
 */
public interface ITextRainbow {
}
