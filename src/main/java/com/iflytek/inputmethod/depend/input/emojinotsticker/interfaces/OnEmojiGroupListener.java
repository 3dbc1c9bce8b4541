package com.iflytek.inputmethod.depend.input.emojinotsticker.interfaces;

import com.iflytek.inputmethod.depend.input.emojinotsticker.EmojiGroupItem;

import java.util.List;

/**
 * Told when the emoji groups have been loaded.
 */
public interface OnEmojiGroupListener {

    void onEmojiGroupLoad(List<EmojiGroupItem> emojiGroupItems);
}
