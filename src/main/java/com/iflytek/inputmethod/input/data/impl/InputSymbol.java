/*
 * Parses the symbol categories from the asset on first use and keeps that list for every later
 * call, while loadCategories hands a copy of it to the listener on the main thread. The game
 * keyboard's groups come instead from the emoticon data, filtered in its callback. The selected
 * category id is only stored here and read back.
 */
package com.iflytek.inputmethod.input.data.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;
import com.iflytek.inputmethod.depend.input.emoticon.entites.ParsedSymbol;
import com.iflytek.inputmethod.input.data.interfaces.IInputEmoticon;
import com.iflytek.inputmethod.input.data.interfaces.IInputSymbol;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import app.EmoticonItem;

/**
 * The symbol data of the input side: the category the symbol keys chose, the symbol categories
 * read from assets/symbol/symbols.txt (# lines before the first category are comments, [id|name]
 * opens a category, then one symbol a line), and,
 * for the game keyboard, the named text-emoticon groups of the emoticon data. Results come on the
 * main thread.
 */
public class InputSymbol implements IInputSymbol {

    /**
     * Path inside the app's assets folder, opened through the AssetManager.
     */
    private static final String ASSET = "symbol/symbols.txt";

    private final Context context;
    private final IInputEmoticon emoticon;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until readCategories first runs; that method's lock guards it.
     */
    private ArrayList<EmoticonItem> categories;
    /**
     * Volatile so an id set on one thread is what getSelectedCategoryId returns on another.
     */
    private volatile int selectedId;

    public InputSymbol(Context context, IInputEmoticon emoticon) {
        this.context = context;
        this.emoticon = emoticon;
    }

    @Override
    public void setSymbolType(int type) {
        selectedId = type;
    }

    @Override
    public int getSelectedCategoryId() {
        return selectedId;
    }

    @Override
    public void loadCategories(final OnFinishListener<ArrayList<EmoticonItem>> listener) {
        // Parsing runs on the caller's thread, and only the listener call is posted; the new list
        // keeps the listener's changes out of the cache, though both lists hold the same items. A
        // missing asset still reports success, with an empty list.
        final ArrayList<EmoticonItem> items = new ArrayList<>(readCategories());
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
    public void loadMagicEmoticons(final OnFinishListener<ArrayList<EmoticonItem>> listener) {
        // With no listener the emoticon data is not asked at all.
        if (listener == null) {
            return;
        }
        // False asks the emoticon data for its tabs without a reload.
        emoticon.getEmoticons(new OnFinishListener<ArrayList<EmoticonItem>>() {
            @Override
            public void onFinish(boolean success, ArrayList<EmoticonItem> data, Object extra) {
                ArrayList<EmoticonItem> groups = new ArrayList<>();
                if (data != null) {
                    for (EmoticonItem item : data) {
                        // Only groups with a non-empty name and at least one symbol are offered; a
                        // null data list gives an empty result, while the success flag and extra
                        // pass through unchanged.
                        if (item != null && !TextUtils.isEmpty(item.getName())
                                && item.getSymbols() != null && !item.getSymbols().isEmpty()) {
                            groups.add(item);
                        }
                    }
                }
                listener.onFinish(success, groups, extra);
            }
        }, false);
    }

    /**
     * Synchronized so two first calls cannot parse the file twice or fill the list together. The
     * cache is set before reading, so after an IOException the list stays as far as it was read
     * and later calls return it without reading again.
     */
    private synchronized ArrayList<EmoticonItem> readCategories() {
        if (categories != null) {
            return categories;
        }
        categories = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(ASSET), "UTF-8"))) {
            EmoticonItem category = null;
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines are always skipped, but a line starting with # counts as a comment
                // only before the first header; after it, it is a symbol.
                if (line.trim().isEmpty() || (category == null && line.startsWith("#"))) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]") && line.contains("|")) {
                    // For the line [3|Math] the id is 3 and the name Math; the split limit of 2
                    // keeps further bars in the name, so [3|a|b] is named a|b.
                    String[] head = line.substring(1, line.length() - 1).split("\\|", 2);
                    category = new EmoticonItem();
                    category.setId(head[0].trim());
                    category.setName(head[1].trim());
                    categories.add(category);
                } else if (category != null) {
                    // The symbol line is stored untrimmed; lines before the first header fall to
                    // no branch and are dropped.
                    category.getSymbols().add(new ParsedSymbol(line, 0));
                }
            }
        } catch (IOException e) {
            // No asset: no categories.
        }
        return categories;
    }
}
