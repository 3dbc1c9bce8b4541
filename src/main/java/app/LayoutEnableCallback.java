package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Told when the layout that a settings refresh re-enabled is in place; the refresh needs nothing
 * more from it, so it only logs the outcome.
 */
public class LayoutEnableCallback implements OnSkinOperationListener {

    private static final String TAG = "LayoutEnableCallback";

    private final BundleActivatorImpl.SettingsController controller;

    public LayoutEnableCallback(BundleActivatorImpl.SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public void onSkinEnabled(String id, boolean success) {
    }

    @Override
    public void onSkinInstalled(String skinId, int skinType, String skinPath) {
    }

    @Override
    public void onSkinUnistalled(boolean success) {
    }

    @Override
    public void onLayoutEnabled(boolean result, int layoutId) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "layout " + layoutId + " enabled after settings refresh: " + result);
        }
    }
}
