package com.iflytek.inputmethod.depend.main.services;

/**
 * The input method's base data service, published by the main bundle.
 */
public interface IImeBaseData {
}
