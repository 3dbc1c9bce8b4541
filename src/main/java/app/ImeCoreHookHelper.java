package app;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

/**
 * Hooks the input method's core into the bundle registry: while the input method runs, other
 * bundles find the core under IImeCore's name.
 */
public class ImeCoreHookHelper {

    private IImeCore registered;

    public void register(IImeCore core) {
        BundleContext context = FIGI.getBundleContext();
        if (context == null || core == null) {
            return;
        }
        context.publishService(IImeCore.class.getName(), core);
        registered = core;
    }

    /** Only the core this helper registered is removed. */
    public void unregister(IImeCore core) {
        BundleContext context = FIGI.getBundleContext();
        if (context == null || registered == null || registered != core) {
            return;
        }
        context.removeService(IImeCore.class.getName());
        registered = null;
    }
}
