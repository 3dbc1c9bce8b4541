package com.iflytek.inputmethod.smart.api.interfaces;

/** The handwriting decoder's settings side. */
public interface HcrSettings {
}
