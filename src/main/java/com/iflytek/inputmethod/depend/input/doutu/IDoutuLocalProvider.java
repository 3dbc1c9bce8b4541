package com.iflytek.inputmethod.depend.input.doutu;

/**
 * Gives the keyword the meme strip draws on its templates ("" when there is none).
 */
public interface IDoutuLocalProvider {

    String getKeywordOrEmpty();
}
