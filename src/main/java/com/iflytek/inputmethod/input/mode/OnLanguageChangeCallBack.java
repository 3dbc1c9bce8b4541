package com.iflytek.inputmethod.input.mode;

import com.iflytek.inputmethod.depend.input.language.ILanguageOpLocalCallback;

/**
 * Told how a switch to the selected language ended (a language operation callback).
 */
public interface OnLanguageChangeCallBack extends ILanguageOpLocalCallback {
}
