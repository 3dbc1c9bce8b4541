package com.iflytek.inputmethod.depend.input.emojinotsticker;

/**
 * A combined emoji (several emoji or text committed together) of an emoji group.
 */
public class EmojiCombineItem {

    private String mText;
    private String mGrpName;

    public EmojiCombineItem(String text, String grpName) {
        mText = text;
        mGrpName = grpName;
    }

    public String getText() {
        return mText;
    }

    public String getGrpName() {
        return mGrpName;
    }
}
