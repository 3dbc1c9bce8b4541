/*
 * Support, data and the default selection are state shared under the object's lock, and every
 * method that touches them is synchronized. refresh sets support and, when needed, loadItems reads
 * the menu file and posts its items out. setData then starts the data afresh, and addData appends
 * a selection, records it as the default and lays the user's saved key ids over it. Load and
 * update listeners are posted to the handler, so they run on its thread rather than inside the
 * call.
 */
package app;

import android.content.Context;
import android.os.Handler;

import com.iflytek.inputmethod.common.parse.fileparse.IniFile;
import com.iflytek.inputmethod.depend.input.skin.entities.ThemeInfo;
import com.iflytek.inputmethod.service.data.DataUtils;
import com.iflytek.inputmethod.service.data.IImeData;
import com.iflytek.inputmethod.service.data.entity.ResData;
import com.iflytek.inputmethod.service.data.interfaces.CustomCandLoadExtra;
import com.iflytek.inputmethod.service.data.interfaces.ICustomCand;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the custom candidate bar's data of the skin: the items the user copied to it and the items
 * selected for it. Loads and updates answer on the main thread through the skin's handler. For a
 * skin that supports the bar, its items are the menu file's items (a bar item stands for the menu
 * item of its key id) and its default selection is the file's [CUSTOM_CAND] ITEMS; they reach the
 * skin's handler as messages 24 (all items) and 14 (the default selection), and the user's saved
 * selection is applied over the default. A changed selection is told to the skin's handler as
 * message 8 (custom candidates changed).
 */
class CustomCandManager implements ICustomCand {

    private final Context context;
    private final ThemeDataManager themeManager;
    private final Handler handler;
    private LocalCustomCandData data;
    /** The selection the skin's data came with, which restoreSelectItemsToDefault puts back. */
    private final List<LocalCustomCandItem> defaultSelectItems = new ArrayList<>();
    private boolean supported;

    CustomCandManager(Context context, IImeData dataService, ThemeDataManager themeManager, Handler handler) {
        this.context = context;
        this.themeManager = themeManager;
        this.handler = handler;
    }

    @Override
    public synchronized void load(CustomCandLoadExtra extra, final OnSimpleFinishListener<LocalCustomCandData> listener) {
        // Captured under the lock, so the posted listener sees the data as it was at the call even
        // if an update replaces it later.
        final LocalCustomCandData current = supported ? data : null;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(current);
                }
            });
        }
    }

    @Override
    public synchronized boolean update(LocalCustomCandData newData, final OnSimpleFinishListener<LocalCustomCandData> listener) {
        // When refused, the listener is never called.
        if (!supported || newData == null) {
            return false;
        }
        data = newData;
        final LocalCustomCandData current = newData;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(current);
                }
            });
        }
        return true;
    }

    @Override
    public ResData getMatchRes(int uiMode, boolean isLandCase) {
        // Without theme info, null is passed for both the default resource and the resolution.
        ThemeInfo info = themeManager.getThemeInfo();
        return DataUtils.getResData(uiMode, context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels,
                info != null ? info.getDefaultRes() : null, info != null ? info.getResolution() : null, isLandCase);
    }

    @Override
    public synchronized void updateSelectItems(List<Integer> keyIds) {
        // A null list changes nothing: no save, no reselection and no message 8.
        if (keyIds == null) {
            return;
        }
        // Saved before reselecting, so a later addData reapplies these ids even when data is null
        // now and select does nothing.
        CustomCandDataHelper.saveCustomCandItems(context, keyIds);
        select(keyIds);
        handler.sendEmptyMessage(8);
    }

    /**
     * Rebuilds the selection in keyIds order, taking the first copy item with each id. For
     * example, ids [7, 3, 9] over copy items with ids 3 and 7 give [item 7, item 3]; 9 has no item
     * and is dropped.
     */
    private void select(List<Integer> keyIds) {
        if (data == null) {
            return;
        }
        List<LocalCustomCandItem> selected = new ArrayList<>();
        for (Integer keyId : keyIds) {
            for (LocalCustomCandItem item : data.getCopyItems()) {
                if (item.getItemData() != null && keyId != null && item.getItemData().mKeyId == keyId) {
                    selected.add(item);
                    break;
                }
            }
        }
        data.getSelectItems().clear();
        data.getSelectItems().addAll(selected);
    }

    @Override
    public synchronized void restoreSelectItemsToDefault() {
        // An empty list saves an empty string, which reads back as no ids, so a later addData
        // keeps the default instead of reapplying an older choice.
        CustomCandDataHelper.saveCustomCandItems(context, new ArrayList<Integer>());
        CustomCandDataHelper.clearCustomCandEmptyIndex();
        if (data != null) {
            data.getSelectItems().clear();
            data.getSelectItems().addAll(defaultSelectItems);
        }
        handler.sendEmptyMessage(8);
    }

    @Override
    public synchronized boolean isValidCustom(int keyId) {
        // Only a selected item's key id counts; copied items that are not selected answer false.
        if (!supported || data == null) {
            return false;
        }
        for (LocalCustomCandItem item : data.getSelectItems()) {
            if (item.getItemData() != null && item.getItemData().mKeyId == keyId) {
                return true;
            }
        }
        return false;
    }

    /** Takes the theme's support and the screen mode; without support the data is dropped. */
    synchronized void refresh(int uiMode, boolean supportCustomCand, boolean force) {
        this.supported = supportCustomCand;
        if (!supportCustomCand) {
            // Once data is dropped, a later refresh with support reloads the file because data is
            // null.
            data = null;
        } else if (data == null || force) {
            loadItems();
        }
    }

    /** Reads the bar's items and default selection and sends them to the skin's handler. */
    private void loadItems() {
        // If the file fails to parse, nothing changes and no message is sent.
        IniFile file = new IniFile(context, MenuDataImpl.MENU_FILE, true);
        if (file.isExp()) {
            return;
        }
        List<LocalCustomCandItem> items = new ArrayList<>();
        // Sections are read as ITEM_1, ITEM_2 and so on, stopping at the first missing number, so
        // any section after a gap is never read.
        for (int i = 1; file.getProperties("ITEM_" + i) != null; i++) {
            HashMap<String, String> section = file.getProperties("ITEM_" + i);
            LocalCustomCandItem.ItemData itemData = new LocalCustomCandItem.ItemData();
            itemData.mKeyId = Integer.parseInt(section.get("ID").trim());
            itemData.mKeyCode = itemData.mKeyId;
            itemData.mName = section.get("NAME");
            itemData.mText = section.get("TEXT");
            items.add(new LocalCustomCandItem(itemData, null, 0));
        }
        List<LocalCustomCandItem> selected = new ArrayList<>();
        HashMap<String, String> bar = file.getProperties("CUSTOM_CAND");
        if (bar != null && bar.get("ITEMS") != null) {
            // Ids are compared as trimmed text with each item's key id. With ITEMS "2, 5", the
            // items with ids 2 and then 5 are selected, following the order of ITEMS.
            for (String id : bar.get("ITEMS").split(",")) {
                for (LocalCustomCandItem item : items) {
                    if (String.valueOf(item.getItemData().mKeyId).equals(id.trim())) {
                        selected.add(item);
                    }
                }
            }
        }
        // The full list goes out first as message 24, then the default selection as message 14,
        // wrapped in data that has no copy items.
        ListMessage<List<LocalCustomCandItem>> all = new ListMessage<>();
        all.items = items;
        handler.obtainMessage(24, all).sendToTarget();
        ListMessage<Object> added = new ListMessage<>();
        added.item = new LocalCustomCandData(null, selected);
        handler.obtainMessage(14, added).sendToTarget();
    }

    /**
     * Clears the default selection, so the addData that follows records it anew.
     */
    synchronized void setData(List<LocalCustomCandItem> items) {
        data = new LocalCustomCandData(new ArrayList<>(items), new ArrayList<LocalCustomCandItem>());
        defaultSelectItems.clear();
    }

    synchronized void addData(LocalCustomCandData added, Object operation) {
        if (added == null) {
            return;
        }
        // Each added selection joins the default that restoreSelectItemsToDefault puts back.
        defaultSelectItems.addAll(added.getSelectItems());
        if (data == null) {
            data = added;
        } else {
            data.getCopyItems().addAll(added.getCopyItems());
            data.getSelectItems().addAll(added.getSelectItems());
        }
        // A non-empty saved list overrides the added selection; with nothing saved, the added
        // selection stays.
        List<Integer> saved = CustomCandDataHelper.getCustomCandIds(context);
        if (!saved.isEmpty()) {
            select(saved);
        }
    }

    synchronized void removeData(LocalCustomCandData removed, Object operation) {
        if (removed == null || data == null) {
            return;
        }
        // Items are removed by equality from both the copied and the selected lists.
        data.getCopyItems().removeAll(removed.getCopyItems());
        data.getSelectItems().removeAll(removed.getSelectItems());
    }

    /**
     * Support is kept, so even an unforced refresh reloads the file, because data is now null.
     */
    synchronized void reset() {
        data = null;
        defaultSelectItems.clear();
    }

    /**
     * Unlike reset, this also drops support, so load answers null until a refresh restores it.
     */
    synchronized void clear() {
        data = null;
        defaultSelectItems.clear();
        supported = false;
    }
}
