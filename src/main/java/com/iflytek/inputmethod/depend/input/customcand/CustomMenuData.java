package com.iflytek.inputmethod.depend.input.customcand;

import android.content.Context;
import android.util.SparseArray;

import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.service.data.interfaces.CustomCandLoadExtra;
import com.iflytek.inputmethod.service.data.interfaces.ICustomCand;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;

import java.util.List;

import app.ImeDataService;
import app.ServiceLocator;

/**
 * The custom menu of the keyboard's menu keys: for a key id, the custom candidate item the user
 * put on the bar in its place, loaded from the skin's custom candidate data and kept until a
 * notice fetch may have changed it.
 */
public class CustomMenuData {

    /** Told when the data asked for with getData is there; success is false when none loaded. */
    public interface OnDataLoadListener {
        void onLoadFinish(CustomMenuData config, boolean success);
    }

    /** The custom item shown for one menu key. */
    public static class Info {
        public final LocalCustomCandItem.ItemData itemData;

        public Info(LocalCustomCandItem.ItemData itemData) {
            this.itemData = itemData;
        }
    }

    private final Context context;
    private final SparseArray<Info> infos = new SparseArray<>();
    private boolean loaded;

    public CustomMenuData(Context context) {
        this.context = context;
    }

    /**
     * Hands the listener this data once the item for keyId is known: at once when it was loaded
     * before, else after loading the custom candidate data (all of it when loadAll).
     */
    public void getData(final int keyId, boolean loadAll, final OnDataLoadListener listener) {
        if (loaded) {
            if (listener != null) {
                listener.onLoadFinish(this, infos.get(keyId) != null);
            }
            return;
        }
        Object service = ServiceLocator.getService(context, "data_service");
        ICustomCand customCand = service instanceof ImeDataService ? ((ImeDataService) service).getCustomCand() : null;
        if (customCand == null) {
            if (listener != null) {
                listener.onLoadFinish(this, false);
            }
            return;
        }
        customCand.load(new CustomCandLoadExtra(loadAll), new OnSimpleFinishListener<LocalCustomCandData>() {
            @Override
            public void onFinish(LocalCustomCandData result) {
                setData(result);
                if (listener != null) {
                    listener.onLoadFinish(CustomMenuData.this, infos.get(keyId) != null);
                }
            }
        });
    }

    /**
     * A notice from the assist process may change the custom items: what was loaded is dropped,
     * so the next getData loads it again.
     */
    public void fetchNoticeData(AssistProcessService service) {
        if (service == null) {
            return;
        }
        infos.clear();
        loaded = false;
    }

    private void setData(LocalCustomCandData data) {
        infos.clear();
        List<LocalCustomCandItem> items = data != null ? data.getSelectItems() : null;
        if (items != null) {
            for (LocalCustomCandItem item : items) {
                if (item != null && item.getItemData() != null) {
                    infos.put(item.getItemData().mKeyId, new Info(item.getItemData()));
                }
            }
        }
        loaded = data != null;
    }
}
