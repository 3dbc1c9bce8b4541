package com.iflytek.inputmethod.depend.input.gamekeyboard.entities;

/**
 * The emoji that the game keyboard offers; each item carries what committing it needs.
 */
public class MagicEmojiContent {

    public static class Item {
        public String mResDir;
        public boolean mIsAsserts;
        public String mPreviewImage;
        public String mSrcName;
        public boolean mIsEmoji;
        public String mText;
        public String mUniCode;
        public String mSBCode;
        public int mErrorCode;
        public String mUUID;
        public String mPackageName;
        public int mCommitType;
        public int mItemType;
    }
}
