package com.iflytek.inputmethod.input.data.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.entites.EmoticonCollection;
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoticon;
import com.iflytek.inputmethod.service.data.interfaces.OnEmoticonChangeListener;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.share.ShareAppInfos;

import java.util.ArrayList;
import java.util.List;

import app.EmoticonItem;
import app.EmoticonSource;

/**
 * The emoticon data of the input side: the text-emoticon tabs read from assets/emoticon/emoticons.txt
 * ([type|name] opens a tab, then one face a line), and the favourite emoticons (tab type 10), kept
 * in the app's preferences. No emoticon collections are installed, so the collection list is empty.
 * Results come on the main thread.
 */
public class InputEmoticon implements IInputEmoticon {

    private static final String PREFS = "input_emoticon";
    private static final String KEY_FAVORITES = "favorites";
    private static final byte TYPE_FAVORITE = 10;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EmoticonItem> tabs = new ArrayList<>();
    private final List<String> favorites = new ArrayList<>();
    private OnEmoticonChangeListener changeListener;
    private boolean loaded;
    private int termType;

    public InputEmoticon(Context context) {
        this.context = context;
    }

    @Override
    public void getEmoticons(final OnFinishListener<ArrayList<EmoticonItem>> listener, boolean refresh) {
        final ArrayList<EmoticonItem> items = load(refresh);
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(true, items, null);
                }
            });
        }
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
    public synchronized boolean hasDraftData() {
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
    public void getCollections(final OnSimpleFinishListener<List<EmoticonCollection>> listener) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(new ArrayList<EmoticonCollection>());
                }
            });
        }
    }

    @Override
    public synchronized boolean isCollected(String emoticon) {
        readFavorites();
        return favorites.contains(emoticon);
    }

    @Override
    public void addCollection(String emoticon, int cursorOffset, OnSimpleFinishListener<Boolean> listener) {
        boolean added = false;
        synchronized (this) {
            readFavorites();
            if (!TextUtils.isEmpty(emoticon) && !favorites.contains(emoticon)) {
                favorites.add(0, emoticon);
                saveFavorites();
                added = true;
            }
        }
        finish(listener, added);
    }

    @Override
    public void removeCollection(String emoticon, OnSimpleFinishListener<Boolean> listener) {
        boolean removed;
        synchronized (this) {
            readFavorites();
            removed = favorites.remove(emoticon);
            if (removed) {
                saveFavorites();
            }
        }
        finish(listener, removed);
    }

    @Override
    public ShareAppInfos getShareAppInfos() {
        return new ShareAppInfos(context);
    }

    @Override
    public String getShareContent() {
        return null;
    }

    private void finish(final OnSimpleFinishListener<Boolean> listener, final boolean changed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (changed && changeListener != null) {
                    changeListener.onCustomEmoticonChanged();
                }
                if (listener != null) {
                    listener.onFinish(changed);
                }
            }
        });
    }

    private synchronized ArrayList<EmoticonItem> load(boolean refresh) {
        if (!loaded || refresh) {
            tabs.clear();
            readAsset();
            loaded = true;
        }
        readFavorites();
        ArrayList<EmoticonItem> items = new ArrayList<>(tabs);
        EmoticonItem favorite = new EmoticonItem();
        favorite.setType(TYPE_FAVORITE);
        favorite.setWords(new ArrayList<>(favorites));
        List<ParsedSymbol> symbols = new ArrayList<>();
        for (String face : favorites) {
            symbols.add(new ParsedSymbol(face, 0));
        }
        favorite.setSymbols(symbols);
        items.add(favorite);
        return items;
    }

    private void readAsset() {
        // No asset: no tabs but the favourites.
        tabs.addAll(new EmoticonSource(context).loadTabs());
    }

    private void readFavorites() {
        favorites.clear();
        String saved = prefs().getString(KEY_FAVORITES, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String face : saved.split("\n")) {
                if (!face.isEmpty()) {
                    favorites.add(face);
                }
            }
        }
    }

    private void saveFavorites() {
        prefs().edit().putString(KEY_FAVORITES, TextUtils.join("\n", favorites)).apply();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
