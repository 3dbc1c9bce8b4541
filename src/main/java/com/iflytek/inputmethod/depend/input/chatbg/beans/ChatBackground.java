package com.iflytek.inputmethod.depend.input.chatbg.beans;

/**
 * One chat background of the catalogue: its id (Integer.MAX_VALUE is the "no background" entry),
 * its name, the link of its package, whether it is locked, and its type (2: one the user made).
 */
public class ChatBackground {
    public int mChatBgId;
    public String mName;
    public String mLinkUrl;
    public boolean mLocked;
    public int mChatType;
}
