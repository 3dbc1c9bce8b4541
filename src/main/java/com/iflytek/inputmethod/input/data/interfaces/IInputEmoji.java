package com.iflytek.inputmethod.input.data.interfaces;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;
import com.iflytek.inputmethod.depend.input.emoji.interfaces.OnEmojiOperationListener;
import com.iflytek.inputmethod.service.data.interfaces.OnIdFinishListener;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

import java.util.List;

import app.DoutuTagEntry;
import app.EmojiCommitRequest;
import app.EmojiContent;

/**
 * The emoji data as the input side sees it: the installed emoji / picture packs and their
 * pictures, the pack the keyboard uses, commits to report, the held-key repeat of the emoji page,
 * and the cached meme tags.
 */
public interface IInputEmoji {

    /** Loads the installed packs for the app {@code title}; the listener hears about changes. */
    void loadEmojiList(String title, OnEmojiOperationListener listener, boolean refresh);

    void removeEmojiListener(OnEmojiOperationListener listener);

    /** Loads the pictures of the pack {@code assetId}. */
    void loadAsset(String assetId, String title, boolean fromAssets, OnIdFinishListener<EmojiContent> listener);

    void notifyEmojiCommit(String categoryId, EmojiCommitRequest item,
                           List<EmojiConfigItem.EmojiSupportItem> supportItems, int commitType);

    void setConfigItem(EmojiConfigItem item);

    boolean isRepeating();

    void setRepeating(boolean repeating);

    void getDoutuTagItems(OnSimpleFinishListener<List<DoutuTagEntry>> listener);

    void saveDoutuTagItems(List<DoutuTagEntry> items, OnSimpleFinishListener<Boolean> listener);
}
