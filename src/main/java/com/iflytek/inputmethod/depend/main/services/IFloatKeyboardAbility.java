package com.iflytek.inputmethod.depend.main.services;

/**
 * The floating keyboard ability that the main bundle publishes.
 */
public interface IFloatKeyboardAbility {
}
