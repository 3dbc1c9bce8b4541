/*
 * Stand-in for the maker's plug-in framework (FIGI): the service registry that bundles share.
 * Bundles publish services by name; callers look them up with getServiceSync or bind a listener,
 * which is told at once if the service is already published, or later when it is published, and
 * again when it is removed. Everything runs in this one process.
 */
package com.iflytek.figi.osgi;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BundleContext {

    public static final int ERROR_NONE = 0;

    private final Context applicationContext;
    private final Map<String, Object> services = new LinkedHashMap<String, Object>();
    private final Map<String, List<BundleServiceListener>> listeners =
            new HashMap<String, List<BundleServiceListener>>();

    public BundleContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * The context a bundle's code runs in. All bundles share the host's resources here, so this is
     * the application context whatever the caller.
     */
    public Context getBundleAppContext(Object caller) {
        return applicationContext;
    }

    public void publishService(String serviceName, Object service) {
        List<BundleServiceListener> bound;
        synchronized (this) {
            services.put(serviceName, service);
            bound = copyListeners(serviceName);
        }
        Log.i("FIGI", "service " + serviceName + " published");
        for (BundleServiceListener listener : bound) {
            listener.onServiceConnected(serviceName, service, ERROR_NONE);
        }
    }

    public void removeService(String serviceName) {
        List<BundleServiceListener> bound;
        synchronized (this) {
            if (services.remove(serviceName) == null) {
                return;
            }
            bound = copyListeners(serviceName);
        }
        for (BundleServiceListener listener : bound) {
            listener.onServiceDisconnected(serviceName, ERROR_NONE);
        }
    }

    /** A service that no started bundle published yet starts the bundle that lists it among its abilities. */
    public Object getServiceSync(String serviceName) {
        synchronized (this) {
            Object service = services.get(serviceName);
            if (service != null) {
                return service;
            }
        }
        com.iflytek.figi.FIGI.startBundleWithAbility(serviceName);
        synchronized (this) {
            return services.get(serviceName);
        }
    }

    public void bindService(String serviceName, BundleServiceListener listener) {
        Object service;
        synchronized (this) {
            List<BundleServiceListener> list = listeners.get(serviceName);
            if (list == null) {
                list = new ArrayList<BundleServiceListener>();
                listeners.put(serviceName, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
            service = services.get(serviceName);
        }
        if (service != null) {
            listener.onServiceConnected(serviceName, service, ERROR_NONE);
        }
    }

    public synchronized void unBindService(BundleServiceListener listener) {
        for (List<BundleServiceListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    private List<BundleServiceListener> copyListeners(String serviceName) {
        List<BundleServiceListener> list = listeners.get(serviceName);
        return list == null ? new ArrayList<BundleServiceListener>()
                : new ArrayList<BundleServiceListener>(list);
    }
}
