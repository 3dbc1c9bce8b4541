package com.iflytek.inputmethod.depend.input.chatbg.beans;

/**
 * What a category's tab shows: its id, its name and whether it carries the "new" badge.
 */
public class ChatBackgroundCategoryBrief {
    public int mCategoryId;
    public String mCategoryName;
    public boolean mIsShowSuperScript;
}
