package com.iflytek.inputmethod.blc.entity;

/**
 * One hot news entry offered by the search service: the word shown for it.
 */
public class HotNewsInfo {

    public String mWord;
}
