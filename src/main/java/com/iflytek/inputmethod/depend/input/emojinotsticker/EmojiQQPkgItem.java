package com.iflytek.inputmethod.depend.input.emojinotsticker;

import java.util.Map;

/**
 * One bracket emoji of a chat app's own set (e.g. "[Smile]"): its title, its commit type and the
 * codes it maps to per app.
 */
public class EmojiQQPkgItem {

    private String mTitle;
    private int mType;
    private Map<String, String> mMap;

    public EmojiQQPkgItem(String title, int type, Map<String, String> map) {
        mTitle = title;
        mType = type;
        mMap = map;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getType() {
        return mType;
    }

    /** The code to commit, by app package name. */
    public Map<String, String> getMap() {
        return mMap;
    }
}
