package com.iflytek.inputmethod.keyboard.magic;

/**
 * The magic keyboard service that the main bundle publishes and recycles when it stops.
 */
public interface IMagic {

    void recycle();
}
