package app;

import com.iflytek.inputmethod.depend.input.customcand.entities.CustomCandData;
import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the loaded custom candidate data on to the other processes' listeners, as the key ids
 * of the chosen items (onLoadFinish).
 */
public class CustomCandLoadCallback implements OnSimpleFinishListener<LocalCustomCandData> {

    private final BundleActivatorImpl.CustomCandController controller;

    public CustomCandLoadCallback(BundleActivatorImpl.CustomCandController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinish(LocalCustomCandData result) {
        BundleActivatorImpl.notifyCustomCandListeners(controller.getActivator(), toCustomCandData(result), true);
    }

    /** The chosen items' key ids, in order; null data stays null. */
    static CustomCandData toCustomCandData(LocalCustomCandData data) {
        if (data == null) {
            return null;
        }
        List<Integer> keyIds = new ArrayList<Integer>();
        for (LocalCustomCandItem item : data.getSelectItems()) {
            if (item != null && item.getItemData() != null) {
                keyIds.add(item.getItemData().mKeyId);
            }
        }
        return new CustomCandData(keyIds);
    }
}
