package com.iflytek.inputmethod.depend.main.services;

import android.net.Uri;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.entites.CustomEmoticon;
import com.iflytek.inputmethod.depend.input.emoticon.entites.EmoticonCollection;
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;
import com.iflytek.inputmethod.service.data.interfaces.OnEmoticonChangeListener;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.module.emoticon.OnlineEmoticon;
import com.iflytek.inputmethod.share.ShareAppInfos;

import java.util.ArrayList;
import java.util.List;

import app.EmoticonItem;

/**
 * The emoticon data as the main process serves it: the emoticon tabs, the user's custom emoticons
 * (with their import and export), the online tab, the emoticon collections, and what an emoticon
 * is shared with.
 */
public interface IRemoteEmoticon {

    /** Adds delta to the use count of the emoticon named by key. */
    void adjust(String key, int delta);

    void getEmoticonDatas(OnFinishListener<ArrayList<EmoticonItem>> listener, boolean refresh);

    void setSelectedType(int type);

    int getSelectedType();

    void setOnEmoticonChangeListener(OnEmoticonChangeListener listener);

    void saveCustomEmoticon(String symbol, int cursorOffset, OnSimpleFinishListener<Boolean> listener);

    void deleteCustomEmoticon(String symbol, OnSimpleFinishListener<Boolean> listener);

    void deleteCustomEmoticons(List<String> targets, OnSimpleFinishListener<Boolean> listener);

    void sortCustomEoticon(List<ParsedSymbol> emoticonItems, OnSimpleFinishListener<Boolean> finishListener);

    boolean isCustomEmoticon(String symbol);

    boolean isCustomVisible();

    void setCustomVisible(boolean visible);

    int getEmoticonEntrance();

    void setEmoticonEntrance(int emoticonEntrance);

    /**
     * Reads custom emoticons from the file at source; with create they replace the custom ones,
     * else they go before them. The listener gets the count read.
     */
    void importEmoticon(String source, boolean create, OnFinishListener<Integer> listener);

    /** Writes the custom emoticons to a file in dir; the listener gets the count written. */
    void exportEmoticon(String dir, OnFinishListener<Integer> listener);

    void installOnlineEmoticon(String entry);

    void updateOnlineEmoticon(OnlineEmoticon onEmot, OnSimpleFinishListener<Boolean> listener);

    void addEmoticonCollectionChangeObserver(OnSimpleFinishListener<Boolean> observer);

    void removeEmoticonCollectionChangeObserver(OnSimpleFinishListener<Boolean> observer);

    void getEmoticonCollections(List<String> ids, OnSimpleFinishListener<List<EmoticonCollection>> listener);

    void getAllEmoticonCollections(OnSimpleFinishListener<List<EmoticonCollection>> listener);

    void addEmoticonCollection(EmoticonCollection emotColItem, OnSimpleFinishListener<Integer> listener);

    void removeEmoticonCollection(String id, OnSimpleFinishListener<Integer> listener);

    void removeEmoticonCollections(List<String> ids, OnSimpleFinishListener<Integer> listener);

    void updateEmoticonCollection(EmoticonCollection emotColItem, OnSimpleFinishListener<Integer> listener);

    void sortEmoticonCollections(List<String> sortedCids, OnSimpleFinishListener<Integer> listener);

    void findSingleEmoticonCollection(String id, OnSimpleFinishListener<EmoticonCollection> listener);

    String getShareText();

    void setShareText(String shareText);

    ShareAppInfos getShareAppInfos();

    void setShareAppInfos(ShareAppInfos shareAppInfos);

    Uri getShareBitmapUrl();

    void setShareBitmapUrl(Uri shareBitmapUrl);

    List<CustomEmoticon> getCustomEmoticon();

    boolean save(List<CustomEmoticon> items, boolean force);
}
