package com.iflytek.inputmethod.service.data.module.theme.music;

/**
 * The sound a music skin plays for one key: the sound file, relative to the skin's sound folder.
 */
public class SoundKeyItem {
    private final String mSrc;

    public SoundKeyItem(String src) {
        mSrc = src;
    }

    public String getSrc() {
        return mSrc;
    }
}
