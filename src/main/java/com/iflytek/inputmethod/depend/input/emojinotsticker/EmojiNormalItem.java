package com.iflytek.inputmethod.depend.input.emojinotsticker;

/**
 * One unicode emoji of an emoji group: its code, its SoftBank code, its group and, when it
 * changes with the skin tone, its code for each tone.
 */
public class EmojiNormalItem {

    private String mUnicode;
    private String mSoftBank;
    private String mGrpName;
    private boolean mChangeSkin;
    private String[] mSkinCodes;

    public EmojiNormalItem(String unicode, String softBank, String grpName, String[] skinCodes) {
        mUnicode = unicode;
        mSoftBank = softBank;
        mGrpName = grpName;
        mSkinCodes = skinCodes;
        mChangeSkin = skinCodes != null && skinCodes.length > 0;
    }

    public String getUnicode() {
        return mUnicode;
    }

    public String getSoftBank() {
        return mSoftBank;
    }

    public String getGrpName() {
        return mGrpName;
    }

    public boolean getChangeSkin() {
        return mChangeSkin;
    }

    /** The emoji's code for each skin tone, by tone index. */
    public String[] getSkinCodes() {
        return mSkinCodes;
    }
}
