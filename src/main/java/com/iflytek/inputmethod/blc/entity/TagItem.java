package com.iflytek.inputmethod.blc.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One meme tag (category) from the server: id, name, source, the position of its "new" mark,
 * its title image and the corner icons drawn on it.
 */
public class TagItem {

    public String mId;
    public String mName;
    public String mSource;
    public String mMarkPosition;
    public String mTitleImageUrl;
    public List<IconItem> mIconItems = new ArrayList<>();

    /** A corner icon of a tag: its image and the corner ("1" left-top, "2" right-top). */
    public static class IconItem {
        public String mImageUrl;
        public String mPosition;
    }
}
