package com.iflytek.inputmethod.blc.entity;

/**
 * One meme template the server found for a keyword: its resource id, type (2 a GIF) and image.
 */
public class NetExpressionInfoItem {

    public String mResId;
    public int mType;
    public String mLinkUrl;
}
