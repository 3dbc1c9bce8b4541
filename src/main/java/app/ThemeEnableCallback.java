package app;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.input.skin.interfaces.OnSkinOperationListener;
import com.iflytek.inputmethod.main.BundleActivatorImpl;

/**
 * Told when the theme that a settings refresh re-enabled is in place; the refresh needs nothing
 * more from it, so it only logs the outcome.
 */
public class ThemeEnableCallback implements OnSkinOperationListener {

    private static final String TAG = "ThemeEnableCallback";

    private final BundleActivatorImpl.SettingsController controller;

    public ThemeEnableCallback(BundleActivatorImpl.SettingsController controller) {
        this.controller = controller;
    }

    @Override
    public void onSkinEnabled(String id, boolean success) {
        if (Logging.isDebugLogging()) {
            Logging.d(TAG, "theme " + id + " enabled after settings refresh: " + success);
        }
    }

    @Override
    public void onSkinInstalled(String skinId, int skinType, String skinPath) {
    }

    @Override
    public void onSkinUnistalled(boolean success) {
    }

    @Override
    public void onLayoutEnabled(boolean result, int layoutId) {
    }
}
