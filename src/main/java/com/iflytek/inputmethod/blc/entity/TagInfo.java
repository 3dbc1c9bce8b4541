package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The meme tags (categories) the server offers.
 */
public class TagInfo {

    public List<TagItem> mTagItems = new ArrayList<>();
}
