package app;

import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

/**
 * When a user setting item from outside (a restored backup) has been written, the running input
 * method takes the stored settings up again.
 */
public class UserSettingCallback implements OnSimpleFinishListener<Boolean> {

    private final BundleActivatorImpl.SettingsController controller;

    public UserSettingCallback(BundleActivatorImpl.SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public void onFinish(Boolean success) {
        if (Boolean.TRUE.equals(success)) {
            controller.notifySettingsRefresh();
        }
    }
}
