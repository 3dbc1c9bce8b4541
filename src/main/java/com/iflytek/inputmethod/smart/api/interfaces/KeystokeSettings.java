package com.iflytek.inputmethod.smart.api.interfaces;

/** The key decoder's settings side. */
public interface KeystokeSettings {
}
