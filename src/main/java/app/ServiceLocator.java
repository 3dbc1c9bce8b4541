package app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Named services of the input method ("data_service", "smart_service", "speech_service"), one
 * instance per name for the whole application. A service is registered once by the code that
 * builds it; getService and get hand it out, unregister drops it when the input method goes away.
 */
public final class ServiceLocator {

    private static final Map<String, Object> SERVICES = new HashMap<>();

    private ServiceLocator() {
    }

    public static void register(Context context, String name, Object service) {
        synchronized (SERVICES) {
            SERVICES.put(name, service);
        }
    }

    /** The data service is built again when asked for after it was unregistered. */
    public static Object getService(Context context, String name) {
        synchronized (SERVICES) {
            if ("data_service".equals(name) && !SERVICES.containsKey(name)) {
                SERVICES.put(name, new ImeDataServiceImpl(context.getApplicationContext()));
            }
            return SERVICES.get(name);
        }
    }

    public static Object get(Context context, String name) {
        return getService(context, name);
    }

    public static void unregister(Context context, String name) {
        synchronized (SERVICES) {
            SERVICES.remove(name);
        }
    }
}
