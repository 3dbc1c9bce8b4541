package com.iflytek.inputmethod.depend.input.chatbg.beans;

import java.util.List;

/**
 * One category of chat backgrounds: its tab (the brief) and its backgrounds.
 */
public class ChatBackgroundCategory {
    public ChatBackgroundCategoryBrief mCategoryBrief;
    public List<ChatBackground> mChatBgs;

    public ChatBackgroundCategoryBrief getCategoryBrief() {
        return mCategoryBrief;
    }
}
