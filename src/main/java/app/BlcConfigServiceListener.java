package app;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper;

/**
 * Bound by FlyApp to the assist process service when crash collection or APM depends on the BLC
 * switches: once the assist process (which keeps the BLC switches up to date) is there, the crash
 * collection switch is applied from the stored value, and the listener lets go of the binding.
 */
public class BlcConfigServiceListener implements BundleServiceListener {

    private final FlyApp app;

    public BlcConfigServiceListener(FlyApp app) {
        this.app = app;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        Integer value = BlcConfigStore.getInt("url_blc", FlyAppBlcListener.KEY_CRASH_GRAY);
        if (value != null) {
            CrashHelper.grayContrl(value);
        }
        if (FIGI.getBundleContext() != null) {
            FIGI.getBundleContext().unBindService(this);
        }
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
    }
}
