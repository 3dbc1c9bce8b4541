package com.iflytek.inputmethod.input.data.impl;

import android.content.Context;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.entites.EmoticonCollection;
import com.iflytek.inputmethod.depend.main.services.IRemoteEmoticon;
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoticon;
import com.iflytek.inputmethod.service.data.interfaces.OnEmoticonChangeListener;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.share.ShareAppInfos;

import java.util.ArrayList;
import java.util.List;

import app.EmoticonItem;

/**
 * The emoticon data of the input side, read through the data service's emoticon module (the
 * main bundle's EmoticonManager): its tabs (the built-in text-emoticon tabs, the custom tab of
 * type 10 that holds the favourites, the online tab), its emoticon collections, and its custom
 * store, which a favourite is saved to and deleted from. Results come on the main thread.
 */
public class InputEmoticon implements IInputEmoticon {

    private final Context context;
    private final IRemoteEmoticon store;
    private OnEmoticonChangeListener changeListener;
    private volatile boolean loaded;
    private int termType;

    public InputEmoticon(Context context, IRemoteEmoticon store) {
        this.context = context;
        this.store = store;
    }

    @Override
    public void getEmoticons(final OnFinishListener<ArrayList<EmoticonItem>> listener, boolean refresh) {
        store.getEmoticonDatas(new OnFinishListener<ArrayList<EmoticonItem>>() {
            @Override
            public void onFinish(boolean success, ArrayList<EmoticonItem> items, Object extra) {
                loaded = true;
                if (listener != null) {
                    listener.onFinish(success, items, extra);
                }
            }
        }, refresh);
    }

    @Override
    public void requestEmotion(OnFinishListener<ArrayList<EmoticonItem>> listener, boolean refresh) {
        getEmoticons(listener, refresh);
    }

    @Override
    public void setTermType(int termType) {
        this.termType = termType;
    }

    @Override
    public boolean hasDraftData() {
        return loaded;
    }

    /** No tab type was chosen here: -1. */
    @Override
    public int getSelectedEmoticonType() {
        return -1;
    }

    @Override
    public void setOnEmoticonChangeListener(OnEmoticonChangeListener listener) {
        changeListener = listener;
    }

    @Override
    public void getCollections(OnSimpleFinishListener<List<EmoticonCollection>> listener) {
        store.getAllEmoticonCollections(listener);
    }

    @Override
    public boolean isCollected(String emoticon) {
        return store.isCustomEmoticon(emoticon);
    }

    @Override
    public void addCollection(String emoticon, int cursorOffset, OnSimpleFinishListener<Boolean> listener) {
        store.saveCustomEmoticon(emoticon, cursorOffset, finish(listener));
    }

    @Override
    public void removeCollection(String emoticon, OnSimpleFinishListener<Boolean> listener) {
        store.deleteCustomEmoticon(emoticon, finish(listener));
    }

    @Override
    public ShareAppInfos getShareAppInfos() {
        return new ShareAppInfos(context);
    }

    @Override
    public String getShareContent() {
        return null;
    }

    /** Hands the store's answer on, then tells the panel's listener of a changed favourite. */
    private OnSimpleFinishListener<Boolean> finish(final OnSimpleFinishListener<Boolean> listener) {
        return new OnSimpleFinishListener<Boolean>() {
            @Override
            public void onFinish(Boolean changed) {
                if (listener != null) {
                    listener.onFinish(changed);
                }
                if (Boolean.TRUE.equals(changed) && changeListener != null) {
                    changeListener.onCustomEmoticonChanged();
                }
            }
        };
    }
}
