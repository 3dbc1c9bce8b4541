package com.iflytek.inputmethod.depend.input.expression;

/**
 * One meme template that a keyword can be drawn on: its resource id, type (2 a GIF sent as it is)
 * and image address.
 */
public class DoutuTemplateInfoDataBean {

    public String mResId;
    public int mType;
    public String mImgUrl;
}
