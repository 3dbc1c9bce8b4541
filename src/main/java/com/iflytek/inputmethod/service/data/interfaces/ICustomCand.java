package com.iflytek.inputmethod.service.data.interfaces;

import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

import java.util.List;

/**
 * The skin's custom candidate bar data: loading and updating the chosen items, and the resource
 * set that matches a screen mode.
 */
public interface ICustomCand {

    void load(CustomCandLoadExtra extra, OnSimpleFinishListener<LocalCustomCandData> listener);

    /** Starts the update; answers whether it was accepted. The listener gets the data once stored. */
    boolean update(LocalCustomCandData data, OnSimpleFinishListener<LocalCustomCandData> listener);

    ResData getMatchRes(int uiMode, boolean isLandCase);

    /** Puts the copied items with these key ids, in this order, on the bar and keeps the ids. */
    void updateSelectItems(List<Integer> keyIds);

    /** Puts the skin's own selection back on the bar and forgets the user's. */
    void restoreSelectItemsToDefault();

    /** Whether the item with this key id stands on the bar now. */
    boolean isValidCustom(int keyId);
}
