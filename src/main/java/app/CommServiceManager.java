/*
 * Process-wide cache of services keyed by integer id. On the first request for an id, getService
 * creates the service through ServiceFactory and stores it. Every call then counts one more user
 * and runs the service's one-time initialisation with the application context. releaseService only
 * lowers that count.
 */
package app;

import android.content.Context;
import android.util.SparseArray;

import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.depend.datacollect.apm.LeakFinder;

public final class CommServiceManager {
    
    /**
     * Static, so each id maps to one cached service instance for the life of the process.
     */
    private static SparseArray<InitializableCommService> services = new SparseArray();

    private static void unregisterService(Context context, int serviceId, boolean evict) {
        context = context.getApplicationContext();
        if (Logging.isDebugLogging()) {
            Logging.i("AppComm", "unregister appContext: " + context + "  serviceName:: " + serviceId);
        }
        CommService commService = services.get(serviceId);
        // only the reference count is released; the service stays cached
        if (!(commService == null || commService.releaseRef()) && evict) {
        }
    }

    public static CommService getService(Context context, int serviceId) {
        Context appContext = context.getApplicationContext();
        InitializableCommService initializableCommService = services.get(serviceId);
        if (initializableCommService == null) {
            if (Logging.isDebugLogging()) {
                Logging.i("AppComm", "register appContext: " + appContext + "  serviceName:: " + serviceId + " context is " + context);
            }
            InitializableCommService created = (InitializableCommService) ServiceFactory.createService(appContext, serviceId);
            LeakFinder.watchObject(services.get(serviceId));
            services.put(serviceId, created);
            initializableCommService = created;
        }
        // acquire runs on every call, whether the service was cached or new, so each getService
        // pairs with one releaseService; initOnce lets only the first call initialise.
        initializableCommService.acquire();
        initializableCommService.initOnce(appContext);
        return initializableCommService;
    }

    public static void releaseService(Context context, int serviceId) {
        unregisterService(context, serviceId, false);
    }
}
