package app;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;

/**
 * Work done once the input method has been created: the logs learn that the bundle framework is
 * up, so that logs held back until then can go out.
 */
public final class ImeStartupHelper {

    private static volatile boolean started;

    private ImeStartupHelper() {
    }

    /** Only the first call does the work. */
    public static void init(BundleContext bundleContext) {
        if (started) {
            return;
        }
        started = true;
        LogAgent.setFIGIInited();
    }
}
