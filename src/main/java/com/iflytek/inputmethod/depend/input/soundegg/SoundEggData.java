package com.iflytek.inputmethod.depend.input.soundegg;

import com.iflytek.inputmethod.depend.input.skin.entities.SoundEggItem;

import java.util.HashMap;

/**
 * The sound eggs of a skin, by egg name.
 */
public class SoundEggData {
    private final HashMap<String, SoundEggItem> soundEggItems = new HashMap<>();

    public void addSoundEggItem(String name, SoundEggItem item) {
        soundEggItems.put(name, item);
    }

    /** True when at least one egg is named. */
    public boolean isValid() {
        return !soundEggItems.isEmpty();
    }

    public HashMap<String, SoundEggItem> getAllSoundEggItems() {
        return soundEggItems;
    }
}
