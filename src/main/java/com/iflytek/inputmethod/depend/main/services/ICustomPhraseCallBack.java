package com.iflytek.inputmethod.depend.main.services;

/**
 * Lets the custom phrase service bring changed phrases into the decoder: they are loaded again
 * from the given file.
 */
public interface ICustomPhraseCallBack {

    void onCustomPhraseChanged(String path);
}
