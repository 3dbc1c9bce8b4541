package com.iflytek.inputmethod.depend.input.language;

/**
 * A language of the keyboard as the language list shows it: its id, name, locale, version,
 * description and run status.
 */
public interface ILanguageMode {

    int getId();

    String getName();

    String getLocale();

    String getVersion();

    String getmDes();

    int getStatus();

    boolean isDefaultLanguage();
}
