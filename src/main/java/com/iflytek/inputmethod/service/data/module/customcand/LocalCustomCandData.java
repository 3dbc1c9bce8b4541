package com.iflytek.inputmethod.service.data.module.customcand;

import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom candidate bar as the skin holds it: every item the skin offers (copyItems) and the
 * ones the user chose for the bar, in order (selectItems).
 */
public class LocalCustomCandData {

    private final List<LocalCustomCandItem> copyItems;
    private final List<LocalCustomCandItem> selectItems;

    public LocalCustomCandData(List<LocalCustomCandItem> copyItems, List<LocalCustomCandItem> selectItems) {
        this.copyItems = copyItems != null ? copyItems : new ArrayList<LocalCustomCandItem>();
        this.selectItems = selectItems != null ? selectItems : new ArrayList<LocalCustomCandItem>();
    }

    /**
     * The data of another process's choice: the chosen key ids become selected items (by their key
     * id alone); the skin fills in the rest when it stores them.
     */
    public static LocalCustomCandData from(CustomCandData data) {
        List<LocalCustomCandItem> select = new ArrayList<LocalCustomCandItem>();
        if (data != null) {
            for (Integer keyId : data.getSelectKeyIds()) {
                LocalCustomCandItem.ItemData itemData = new LocalCustomCandItem.ItemData();
                itemData.mKeyId = keyId;
                select.add(new LocalCustomCandItem(itemData, null, 0));
            }
        }
        return new LocalCustomCandData(null, select);
    }

    public List<LocalCustomCandItem> getCopyItems() {
        return copyItems;
    }

    public List<LocalCustomCandItem> getSelectItems() {
        return selectItems;
    }
}
