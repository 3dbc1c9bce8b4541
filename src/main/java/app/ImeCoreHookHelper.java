package app;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.depend.main.services.IImeCore;

/**
 * Hooks the input method's core into the bundle registry: while the input method runs, other
 * bundles find the core under IImeCore's name; afterwards they find again the core that was
 * published there before (the host's), if any.
 */
public class ImeCoreHookHelper {

    private IImeCore registered;
    private Object previous;

    public void register(IImeCore core) {
        BundleContext context = FIGI.getBundleContext();
        if (context == null || core == null) {
            return;
        }
        previous = context.getServiceSync(IImeCore.class.getName());
        context.publishService(IImeCore.class.getName(), core);
        registered = core;
    }

    /** Only the core this helper registered is taken back. */
    public void unregister(IImeCore core) {
        BundleContext context = FIGI.getBundleContext();
        if (context == null || registered == null || registered != core) {
            return;
        }
        if (previous != null && previous != core) {
            context.publishService(IImeCore.class.getName(), previous);
        } else {
            context.removeService(IImeCore.class.getName());
        }
        registered = null;
        previous = null;
    }
}
