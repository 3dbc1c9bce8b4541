package com.iflytek.inputmethod.input.mode;

/**
 * What the input mode asks of the input method about languages: the current language, method
 * and layout, whether its resources need reloading, and switching to a selected language.
 */
public interface LanguageOpCallBack {

    int getCurrentLangId();

    int getCurrentMethod();

    int getCurrentLayout();

    int getMethodByLanMap(int languageId);

    boolean isLanguageResInvalid();

    void updateToSelectLanguage(int language, OnLanguageChangeCallBack callback);
}
