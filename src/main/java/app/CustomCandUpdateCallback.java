package app;

import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;
import com.iflytek.inputmethod.service.data.module.customcand.LocalCustomCandData;

/**
 * Passes the stored custom candidate data on to the other processes' listeners once an update is
 * done (onUpdateFinish).
 */
public class CustomCandUpdateCallback implements OnSimpleFinishListener<LocalCustomCandData> {

    private final BundleActivatorImpl.CustomCandController controller;

    public CustomCandUpdateCallback(BundleActivatorImpl.CustomCandController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinish(LocalCustomCandData result) {
        BundleActivatorImpl.notifyCustomCandListeners(controller.getActivator(),
                CustomCandLoadCallback.toCustomCandData(result), false);
    }
}
