package com.iflytek.inputmethod.depend.input.language.bean;

import com.iflytek.inputmethod.depend.input.language.BaseLanguageItemData;

/**
 * A language package file found on the device, with the name, locale and version read from its
 * file name.
 */
public class LocalLanguageItemData extends BaseLanguageItemData {
    private final String mFileName;

    public LocalLanguageItemData(String fileName, String name, String locale, String version) {
        this.mFileName = fileName;
        setmName(name);
        setmLocale(locale);
        setmVersion(version);
    }
}
