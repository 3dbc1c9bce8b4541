package com.iflytek.inputmethod.blc.entity;

/**
 * One picture of a meme tag, as the tag's picture list returns it.
 */
public class TagResItem {

    public String mClientId;
    public String mResId;
    public String mPreviewUrl;
    public String mSource;
}
