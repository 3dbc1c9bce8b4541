package app;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import com.iflytek.common.util.log.Logging;
import com.iflytek.figi.Config;

/**
 * For the main input process: the keyboard also shows over the lock screen, where it must not
 * open the app's screens, so activity starts are stopped while the device is locked.
 */
public class MainProcessInterceptor implements Config.Interceptor {

    @Override
    public boolean intercept(Context context, Intent intent) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null && keyguard.isKeyguardLocked()) {
            if (Logging.isDebugLogging()) {
                Logging.d("FLYApp", "device locked, activity not opened: " + intent);
            }
            return true;
        }
        return false;
    }
}
