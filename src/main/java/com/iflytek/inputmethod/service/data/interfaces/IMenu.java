package com.iflytek.inputmethod.service.data.interfaces;

import android.util.SparseIntArray;

import com.iflytek.inputmethod.service.data.entity.ResData;

/**
 * The menu panel's data in the current skin: its items (delivered through requestMenuData),
 * its colour styles and its resolution match.
 */
public interface IMenu {

    /** Loads the menu of the given type and hands it (a MenuData) to the listener. */
    void requestMenuData(int type, OnTypeFinishListener<Object> listener);

    /** Colour styles of the menu keyed by style id, or null when none are configured. */
    SparseIntArray getColorStyle();

    ResData getMatchRes(boolean isLandscape);

    /** Drops the cached menu drawables, so the next show loads them from the new skin. */
    void clearDrawble();
}
