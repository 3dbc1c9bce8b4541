/*
 * Mirrors the assist process service into FlyApp: a connection stores the service object and a
 * disconnection stores null, so FlyApp holds it only between the two callbacks.
 */
package app;

import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.FlyApp;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;

/**
 * Keeps FlyApp's reference to the assist process service while it is published.
 */
public class FlyAppAssistServiceListener implements BundleServiceListener {

    private final FlyApp app;

    public FlyAppAssistServiceListener(FlyApp app) {
        this.app = app;
    }

    @Override
    public void onServiceConnected(String serviceName, Object service, int errorCode) {
        // The cast throws ClassCastException if the published object is not an
        // AssistProcessService.
        FlyApp.setAssistProcessService(app, (AssistProcessService) service);
    }

    @Override
    public void onServiceDisconnected(String serviceName, int errorCode) {
        FlyApp.setAssistProcessService(app, null);
    }
}
