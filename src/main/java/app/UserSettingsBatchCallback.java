package app;

import com.iflytek.inputmethod.main.BundleActivatorImpl;
import com.iflytek.inputmethod.service.data.interfaces.OnSimpleFinishListener;

/**
 * When a batch of user settings has been written, the running input method takes the stored
 * settings up again and the caller is told the outcome. With threadLock the caller waits on this
 * thread, so the refresh is applied here rather than posted.
 */
public class UserSettingsBatchCallback implements OnSimpleFinishListener<Boolean> {

    private final BundleActivatorImpl.SettingsController controller;
    private final UserSettingsListener listener;
    private final boolean threadLock;

    public UserSettingsBatchCallback(BundleActivatorImpl.SettingsController controller,
                                     UserSettingsListener listener, boolean threadLock) {
        this.controller = controller;
        this.listener = listener;
        this.threadLock = threadLock;
    }

    @Override
    public void onFinish(Boolean success) {
        boolean ok = Boolean.TRUE.equals(success);
        if (ok) {
            if (threadLock) {
                controller.refreshSettingsFromStorage();
            } else {
                controller.notifySettingsRefresh();
            }
        }
        if (listener != null) {
            listener.onUserSettingsUpdated(ok);
        }
    }
}
