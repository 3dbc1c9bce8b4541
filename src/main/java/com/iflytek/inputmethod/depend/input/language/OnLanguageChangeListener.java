package com.iflytek.inputmethod.depend.input.language;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

/**
 * Told when the input language changes, with the new and the previous language.
 */
public interface OnLanguageChangeListener {

    void notifyInputLangChanged(LanguageInfo language, LanguageInfo oldlanguage);
}
