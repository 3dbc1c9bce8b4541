package com.iflytek.inputmethod.depend.input.language;

import com.iflytek.inputmethod.depend.input.language.bean.LanguageInfo;

/**
 * The input languages as the main process keeps them: the language operations, the current
 * language and the language of an id, and the updates after a selection or an install.
 */
public interface InputLanguage extends ILanguageOpApi {

    LanguageInfo getCurrentLanguageInfo();

    LanguageInfo getLanguageInfo(int languageId);

    void updateToSelectLanguage(int languageId, ILanguageOpLocalCallback callback);

    void updateByInstallLanguage(LanguageInfo info, ILanguageOpLocalCallback callback);
}
