package com.iflytek.inputmethod.depend.input.emojinotsticker.interfaces;

import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiPackageItem;

import java.util.List;

/**
 * Told when the emoji packages have been loaded.
 */
public interface OnEmojiPackageListener {

    void onEmojiPackageListener(List<EmojiPackageItem> emojiPackageItems);
}
