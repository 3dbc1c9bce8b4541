package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a meme tag's pictures.
 */
public class TagResInfo {

    public String mTagId;
    public List<TagResItem> mResItems = new ArrayList<>();
}
