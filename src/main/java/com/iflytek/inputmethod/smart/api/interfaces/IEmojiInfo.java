package com.iflytek.inputmethod.smart.api.interfaces;

/** The emoji the engine's results can carry. */
public interface IEmojiInfo {

    /** One emoji: its picture (a file or an asset) and its SoftBank code, as text, if it has one. */
    class EmojiInfo {
        public String mImagePath;
        public boolean mIsAsset;
        public String mSoftBank;
    }
}
