/*
 * Decides from the mini game bundle's state alone and does not inspect the intent; a bundle that
 * FIGI reports as started lets the start through.
 */
package app;

import android.content.Context;
import android.content.Intent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.Config;
import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleInfo;

/**
 * Stops starts of the mini game bundle's activities while that bundle is not running.
 */
public class MiniGameInterceptor implements Config.Interceptor {

    static final String MINI_GAME_BUNDLE = "com.iflytek.inputmethod.minigame";

    @Override
    public boolean intercept(Context context, Intent intent) {
        BundleInfo info = FIGI.getBundleInfo().get(MINI_GAME_BUNDLE);
        // Returning false lets the start proceed; a bundle with no entry counts as not started and
        // is blocked.
        if (info != null && info.isStarted()) {
            return false;
        }
        if (Logging.isDebugLogging()) {
            Logging.d("FLYApp", "mini game bundle not started, activity not opened: " + intent);
        }
        return true;
    }
}
