package com.iflytek.inputmethod.input.data.interfaces;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.entites.EmoticonCollection;
import com.iflytek.inputmethod.service.data.interfaces.OnEmoticonChangeListener;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.share.ShareAppInfos;

import java.util.ArrayList;
import java.util.List;

import app.EmoticonItem;

/**
 * The emoticon data as the input side sees it: the emoticon tabs (recent, favourite, online,
 * custom), the user's saved emoticon collections, and what an emoticon is shared with.
 */
public interface IInputEmoticon {

    /** Loads the emoticon tabs; {@code refresh} reloads them from the store. */
    void getEmoticons(OnFinishListener<ArrayList<EmoticonItem>> listener, boolean refresh);

    /**
     * Loads the emoticon tabs for the emoticon panel, with the online emoticons; {@code refresh}
     * reloads them from the store.
     */
    void requestEmotion(OnFinishListener<ArrayList<EmoticonItem>> listener, boolean refresh);

    /** Where the panel shows: 1 the symbol panel's emoticon entrance, 0 the emoticon panel. */
    void setTermType(int termType);

    /** Whether online emoticons were loaded before. */
    boolean hasDraftData();

    int getSelectedEmoticonType();

    void setOnEmoticonChangeListener(OnEmoticonChangeListener listener);

    void getCollections(OnSimpleFinishListener<List<EmoticonCollection>> listener);

    boolean isCollected(String emoticon);

    void addCollection(String emoticon, int cursorOffset, OnSimpleFinishListener<Boolean> listener);

    void removeCollection(String emoticon, OnSimpleFinishListener<Boolean> listener);

    ShareAppInfos getShareAppInfos();

    String getShareContent();
}
