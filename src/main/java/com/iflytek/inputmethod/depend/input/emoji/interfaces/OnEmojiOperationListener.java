package com.iflytek.inputmethod.depend.input.emoji.interfaces;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

import java.util.List;

/**
 * Told about the installed emoji / picture packs: added, updated or deleted packs, the end of the
 * pack list's load, the chat apps' bracket emoji being loaded, and the status of an operation.
 */
public interface OnEmojiOperationListener {

    void onEmojiAdd(EmojiConfigItem item);

    void onEmojiAdd(List<EmojiConfigItem> items);

    void onEmojiUpdate(EmojiConfigItem item);

    void onEmojiDelete(String emojiId, int emojiType);

    void onLoadFinish();

    void onQQExpressionLoaded();

    void onStatus(boolean success);
}
