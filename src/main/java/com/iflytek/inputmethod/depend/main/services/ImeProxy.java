package com.iflytek.inputmethod.depend.main.services;

/**
 * The running input method as the main bundle publishes it to other bundles.
 */
public interface ImeProxy {
}
