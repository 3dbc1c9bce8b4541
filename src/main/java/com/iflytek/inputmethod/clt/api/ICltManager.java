package com.iflytek.inputmethod.clt.api;

/**
 * The collection bundle's service, which the input method binds to by name while it runs.
 */
public interface ICltManager {
}
