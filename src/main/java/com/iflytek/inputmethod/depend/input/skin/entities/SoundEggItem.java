package com.iflytek.inputmethod.depend.input.skin.entities;

/**
 * One sound egg of a music skin: the sound file it plays, relative to the skin's music/res dir.
 */
public class SoundEggItem {
    private final String src;

    public SoundEggItem(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }
}
