package com.iflytek.inputmethod.depend.input.emojinotsticker;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emojinotsticker.interfaces.OnEmojiGroupListener;
import com.iflytek.inputmethod.depend.input.emojinotsticker.interfaces.OnEmojiPackageListener;

import java.util.List;

/**
 * The emoji (not sticker) data: its groups and packages, their order and preview texts, and the
 * commit of a plain emoji.
 */
public interface INEmoji {

    void regist(OnEmojiGroupListener listener);

    void regist(OnEmojiPackageListener listener);

    void unregist(OnEmojiGroupListener listener);

    void commit(EmojiNormalItem item, int from);

    void deleteGroupByDbId(long[] ids);

    void updateSortGroup(long dragPosition, long dropPosition, boolean isNotEnoughGroupSort);

    void updatePreviewDesc(String previewDesc, String emojiCode, String emojiPackageCode);

    /** Loads the emojis of one group; the listener gets them on the main thread. */
    void loadItems(String groupId, OnFinishListener<List<EmojiNormalItem>> listener);
}
