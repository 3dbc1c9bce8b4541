package com.iflytek.inputmethod.input.data.interfaces;

import com.iflytek.inputmethod.common.servicedata.OnFinishListener;

import java.util.ArrayList;

import app.EmoticonItem;

/**
 * The symbol data of the symbol panel: the symbol categories (tabs) and the one selected, which
 * the symbol keys choose by id.
 */
public interface IInputSymbol {

    /** Selects the symbol category with the given id. */
    void setSymbolType(int type);

    int getSelectedCategoryId();

    /** Loads the symbol categories (tabs) of the panel. */
    void loadCategories(OnFinishListener<ArrayList<EmoticonItem>> listener);

    /** Loads the emoticon groups that the game keyboard offers as magic symbols. */
    void loadMagicEmoticons(OnFinishListener<ArrayList<EmoticonItem>> listener);
}
